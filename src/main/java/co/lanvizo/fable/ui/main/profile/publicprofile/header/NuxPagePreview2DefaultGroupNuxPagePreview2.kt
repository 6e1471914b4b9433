/*
 * Registers NuxPagePreview2 with the Showkase component browser in the Default Group.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key differs from the NuxPagePreview entry's key only in the function name.
 */
internal val NuxPagePreview2DefaultGroupNuxPagePreview2: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile.header_NuxPagePreview2_null_DefaultGroup_NuxPagePreview2_0_null",
    group = "Default Group",
    componentName = "NuxPagePreview2",
    componentKDoc = "",
    component = { NuxPagePreview2() },
    isDefaultStyle = false
)
