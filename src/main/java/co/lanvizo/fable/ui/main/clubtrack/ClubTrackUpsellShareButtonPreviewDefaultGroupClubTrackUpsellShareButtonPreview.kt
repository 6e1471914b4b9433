/*
 * Registers a preview composable with the Showkase browser under "Default Group", so the browser
 * can list it and render it by name.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The empty fourth argument means the entry has no documentation text, and the cast gives the
 * browser a plain composable to draw.
 */
public val ClubTrackUpsellShareButtonPreviewDefaultGroupClubTrackUpsellShareButtonPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.fable.ui.main.clubtrack_ClubTrackUpsellShareButtonPreview_null_DefaultGroup_ClubTrackUpsellShareButtonPreview_0_null", "Default Group", "ClubTrackUpsellShareButtonPreview", "", `ComposableSingletons$ClubTrackUpsellShareButtonPreviewDefaultGroupClubTrackUpsellShareButtonPreviewKt`.lambda_1 as @Composable () -> Unit, isDefaultStyle = false)
