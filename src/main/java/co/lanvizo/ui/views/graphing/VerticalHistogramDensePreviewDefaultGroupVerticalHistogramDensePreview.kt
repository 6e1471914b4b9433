/*
 * Registers VerticalHistogramDensePreview in the Showkase browser's "Default Group" under its own
 * unique key, calling the preview composable with no arguments.
 */
package co.lanvizo.ui.views.graphing

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val VerticalHistogramDensePreviewDefaultGroupVerticalHistogramDensePreview =
    ShowkaseBrowserComponent(
        "co.lanvizo.ui.views.graphing_VerticalHistogramDensePreview_null_DefaultGroup_VerticalHistogramDensePreview_0_null",
        "Default Group", "VerticalHistogramDensePreview", "", {
    VerticalHistogramDensePreview()
})
