/*
 * Registers NuxScreenPreview as a Showkase browser component in the default group, so the
 * component browser lists it.
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val NuxScreenPreviewDefaultGroupNuxScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.nux_NuxScreenPreview_null_DefaultGroup_NuxScreenPreview_0_null",
    "Default Group",
    "NuxScreenPreview",
    "",
    { NuxScreenPreview() },
    null,
    false
)
