/*
 * Registers BirthDateScreenPreview in the Showkase browser under the AgeGate group. The component
 * lambda just calls that preview, and componentKey names the entry.
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BirthDateScreenPreviewAgeGateBirthDateScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_BirthDateScreenPreview_null_AgeGate_BirthDateScreenPreview_0_null",
    group = "AgeGate",
    componentName = "BirthDateScreenPreview",
    componentKDoc = "",
    component = { BirthDateScreenPreview() },
    isDefaultStyle = false,
)
