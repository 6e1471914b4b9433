/*
 * Registers NuxPagePreview with the Showkase component browser in the Default Group.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle is false, so this entry is not marked as the component's default style.
 */
internal val NuxPagePreviewDefaultGroupNuxPagePreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile.header_NuxPagePreview_null_DefaultGroup_NuxPagePreview_0_null",
    group = "Default Group",
    componentName = "NuxPagePreview",
    componentKDoc = "",
    component = { NuxPagePreview() },
    isDefaultStyle = false
)
