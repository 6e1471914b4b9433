/*
 * Registers the LoadingClubImagePreview composable as one entry in the Showkase component browser,
 * filed under "Default Group" so the browser can list and render it.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda calls the preview whenever the browser renders this entry, and the empty
 * componentKDoc means no description is shown with it.
 */
val LoadingClubImagePreviewDefaultGroupLoadingClubImagePreview: ShowkaseBrowserComponent? = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_LoadingClubImagePreview_null_DefaultGroup_LoadingClubImagePreview_0_null",
    group = "Default Group",
    componentName = "LoadingClubImagePreview",
    componentKDoc = "",
    component = @Composable { LoadingClubImagePreview() },
    isDefaultStyle = false,
)
