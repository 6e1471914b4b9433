/*
 * Registers the VerticalHistogramFullPreview composable as a Showkase browser entry under "Default
 * Group". The preview is called only when the browser renders this entry, which is not flagged as
 * a default style.
 */
package co.lanvizo.ui.views.graphing

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val VerticalHistogramFullPreviewDefaultGroupVerticalHistogramFullPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.ui.views.graphing_VerticalHistogramFullPreview_null_DefaultGroup_VerticalHistogramFullPreview_0_null",
        group = "Default Group",
        componentName = "VerticalHistogramFullPreview",
        componentKDoc = "",
        component = { VerticalHistogramFullPreview() },
        isDefaultStyle = false
    )
