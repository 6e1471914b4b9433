/*
 * Registers the ClubTrackHeaderPreview composable with the Showkase browser, under the "Default
 * Group" group, with an empty KDoc and without the default-style flag.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubTrackHeaderPreviewDefaultGroupClubTrackHeaderPreview = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.clubtrack_ClubTrackHeaderPreview_null_DefaultGroup_ClubTrackHeaderPreview_0_null",
	group = "Default Group",
	componentName = "ClubTrackHeaderPreview",
	componentKDoc = "",
	component = `ComposableSingletons$ClubTrackHeaderPreviewDefaultGroupClubTrackHeaderPreviewKt`.lambda_1 as @Composable () -> Unit,
	isDefaultStyle = false
)
