/*
 * Registers BirthDateTabletScreenPreview in the Showkase browser under Default Group. It carries
 * the same 900 by 1280 dp size as the preview annotation, so the browser renders it at tablet
 * dimensions.
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BirthDateTabletScreenPreviewDefaultGroupBirthDateTabletScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_BirthDateTabletScreenPreview_null_DefaultGroup_BirthDateTabletScreenPreview_0_null",
    group = "Default Group",
    componentName = "BirthDateTabletScreenPreview",
    componentKDoc = "",
    component = { BirthDateTabletScreenPreview() },
    isDefaultStyle = false,
    widthDp = 900,
    heightDp = 1280,
)
