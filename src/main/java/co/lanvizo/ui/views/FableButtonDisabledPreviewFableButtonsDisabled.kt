/*
 * Registers FableButtonDisabledPreview with the Showkase browser as the "Disabled" component in
 * the "FableButtons" group.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val FableButtonDisabledPreviewFableButtonsDisabled = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.ui.views_FableButtonDisabledPreview_null_FableButtons_Disabled_0_null",
    group = "FableButtons",
    componentName = "Disabled",
    componentKDoc = "",
    component = { FableButtonDisabledPreview() },
    isDefaultStyle = false
)
