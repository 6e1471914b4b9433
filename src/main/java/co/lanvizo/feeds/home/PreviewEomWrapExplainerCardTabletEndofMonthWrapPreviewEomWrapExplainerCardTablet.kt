/*
 * Registers the tablet preview of the end-of-month wrap explainer card as a Showkase browser
 * component in the "End-of-Month Wrap" group, returned by a public getter.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PreviewEomWrapExplainerCardTabletEndofMonthWrapPreviewEomWrapExplainerCardTablet = ShowkaseBrowserComponent(
  "co.lanvizo.feeds.home_PreviewEomWrapExplainerCardTablet_null_End-of-MonthWrap_PreviewEomWrapExplainerCardTablet_0_null",
  "End-of-Month Wrap",
  "PreviewEomWrapExplainerCardTablet",
  "",
  @Composable { PreviewEomWrapExplainerCardTablet() },
  null,
  false,
  900,
  1280
)

public fun getPreviewEomWrapExplainerCardTabletEndofMonthWrapPreviewEomWrapExplainerCardTablet() =
    PreviewEomWrapExplainerCardTabletEndofMonthWrapPreviewEomWrapExplainerCardTablet
