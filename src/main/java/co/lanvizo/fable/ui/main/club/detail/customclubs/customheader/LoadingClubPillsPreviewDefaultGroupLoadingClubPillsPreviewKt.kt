/*
 * Adds LoadingClubPillsPreview to the Showkase component browser as a single "Default Group"
 * entry, so it can be browsed alongside the other loading previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The entry carries an empty componentKDoc and isDefaultStyle set to false, and its lambda
 * composes the preview on request.
 */
val LoadingClubPillsPreviewDefaultGroupLoadingClubPillsPreview: ShowkaseBrowserComponent? = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_LoadingClubPillsPreview_null_DefaultGroup_LoadingClubPillsPreview_0_null",
    group = "Default Group",
    componentName = "LoadingClubPillsPreview",
    componentKDoc = "",
    component = @Composable { LoadingClubPillsPreview() },
    isDefaultStyle = false,
)
