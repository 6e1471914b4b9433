/*
 * Registers the current-user toolbar preview with the Showkase component browser and places it in
 * the Default Group.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda only calls CurrentUserToolbarPreview, so that composable must stay callable with no
 * arguments.
 */
internal val CurrentUserToolbarPreviewDefaultGroupCurrentUserToolbarPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile.header_CurrentUserToolbarPreview_null_DefaultGroup_CurrentUserToolbarPreview_0_null",
    group = "Default Group",
    componentName = "CurrentUserToolbarPreview",
    componentKDoc = "",
    component = { CurrentUserToolbarPreview() },
    isDefaultStyle = false
)
