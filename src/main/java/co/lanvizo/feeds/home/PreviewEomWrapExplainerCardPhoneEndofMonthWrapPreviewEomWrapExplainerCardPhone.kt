/*
 * Registers the phone preview of the end-of-month wrap explainer card as a Showkase browser
 * component in the "End-of-Month Wrap" group, returned by a public getter.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PreviewEomWrapExplainerCardPhoneEndofMonthWrapPreviewEomWrapExplainerCardPhone = ShowkaseBrowserComponent(
  "co.lanvizo.feeds.home_PreviewEomWrapExplainerCardPhone_null_End-of-MonthWrap_PreviewEomWrapExplainerCardPhone_0_null",
  "End-of-Month Wrap",
  "PreviewEomWrapExplainerCardPhone",
  "",
  @Composable { PreviewEomWrapExplainerCardPhone() },
  null,
  false
)

public fun getPreviewEomWrapExplainerCardPhoneEndofMonthWrapPreviewEomWrapExplainerCardPhone() =
    PreviewEomWrapExplainerCardPhoneEndofMonthWrapPreviewEomWrapExplainerCardPhone
