/*
 * Registers LoadingClubTitlePreview with the Showkase component browser as one entry in "Default
 * Group", next to the other loading-header previews in this package.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentName matches the preview function's name, and the key string distinguishes this entry
 * from its sibling registrations.
 */
val LoadingClubTitlePreviewDefaultGroupLoadingClubTitlePreview: ShowkaseBrowserComponent? = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_LoadingClubTitlePreview_null_DefaultGroup_LoadingClubTitlePreview_0_null",
    group = "Default Group",
    componentName = "LoadingClubTitlePreview",
    componentKDoc = "",
    component = @Composable { LoadingClubTitlePreview() },
    isDefaultStyle = false,
)
