/*
 * Registers VerticalGradientPreview in the Showkase browser's "Default Group", so the gradient can
 * be browsed with its default colors.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val VerticalGradientPreviewDefaultGroupVerticalGradientPreview =
    ShowkaseBrowserComponent(
        "co.lanvizo.ui.views_VerticalGradientPreview_null_DefaultGroup_VerticalGradientPreview_0_null",
        "Default Group", "VerticalGradientPreview", "", {
    VerticalGradientPreview()
})
