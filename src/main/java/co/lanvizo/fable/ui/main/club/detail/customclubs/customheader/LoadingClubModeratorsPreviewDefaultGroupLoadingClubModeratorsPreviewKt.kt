/*
 * Adds LoadingClubModeratorsPreview to the Showkase component browser as one entry, grouped under
 * "Default Group" with the preview functions registered beside it.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey string identifies this entry to the browser, and the component lambda renders
 * the preview on demand.
 */
val LoadingClubModeratorsPreviewDefaultGroupLoadingClubModeratorsPreview: ShowkaseBrowserComponent? = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_LoadingClubModeratorsPreview_null_DefaultGroup_LoadingClubModeratorsPreview_0_null",
    group = "Default Group",
    componentName = "LoadingClubModeratorsPreview",
    componentKDoc = "",
    component = @Composable { LoadingClubModeratorsPreview() },
    isDefaultStyle = false,
)
