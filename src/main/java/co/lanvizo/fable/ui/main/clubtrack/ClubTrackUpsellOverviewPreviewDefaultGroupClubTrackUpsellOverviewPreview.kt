/*
 * Registers the ClubTrackUpsellOverviewPreview composable as an entry in the Showkase component
 * browser, listed under "Default Group" by its function name; the component field casts the stored
 * lambda to a no-argument composable so the browser can render it.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubTrackUpsellOverviewPreviewDefaultGroupClubTrackUpsellOverviewPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
      componentKey = "co.lanvizo.fable.ui.main.clubtrack_ClubTrackUpsellOverviewPreview_null_DefaultGroup_ClubTrackUpsellOverviewPreview_0_null",
      group = "Default Group",
      componentName = "ClubTrackUpsellOverviewPreview",
      componentKDoc = "",
      component = `ComposableSingletons$ClubTrackUpsellOverviewPreviewDefaultGroupClubTrackUpsellOverviewPreviewKt`.lambda_1 as @Composable () -> Unit,
      isDefaultStyle = false,
      )
