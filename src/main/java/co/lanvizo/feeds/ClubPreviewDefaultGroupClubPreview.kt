/*
 * Registers ClubPreview the same way, as a Showkase component in the default group whose lambda
 * calls ClubPreview with no arguments.
 */
package co.lanvizo.feeds

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubPreviewDefaultGroupClubPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds_ClubPreview_null_DefaultGroup_ClubPreview_0_null",
    group = "Default Group",
    componentName = "ClubPreview",
    componentKDoc = "",
    component = @Composable { ClubPreview() },
    isDefaultStyle = false
  )
