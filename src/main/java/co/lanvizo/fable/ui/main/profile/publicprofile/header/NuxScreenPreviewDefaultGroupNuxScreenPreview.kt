/*
 * Registers NuxScreenPreview with the Showkase component browser in the Default Group.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls NuxScreenPreview with no arguments each time the entry is drawn.
 */
internal val NuxScreenPreviewDefaultGroupNuxScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile.header_NuxScreenPreview_null_DefaultGroup_NuxScreenPreview_0_null",
    group = "Default Group",
    componentName = "NuxScreenPreview",
    componentKDoc = "",
    component = { NuxScreenPreview() },
    isDefaultStyle = false
)
