/*
 * Registers the other-user toolbar preview with the Showkase component browser, next to the
 * current-user toolbar entry in the Default Group.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key follows the same package, name and group pattern as the other entries here.
 */
internal val OtherUserToolbarPreviewDefaultGroupOtherUserToolbarPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile.header_OtherUserToolbarPreview_null_DefaultGroup_OtherUserToolbarPreview_0_null",
    group = "Default Group",
    componentName = "OtherUserToolbarPreview",
    componentKDoc = "",
    component = { OtherUserToolbarPreview() },
    isDefaultStyle = false
)
