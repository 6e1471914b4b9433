/*
 * Registers the VerticalHistogramVariedPreview composable as a Showkase browser entry under
 * "Default Group". The wrapping lambda defers calling the preview until the entry is rendered, and
 * the entry is not marked as a default style.
 */
package co.lanvizo.ui.views.graphing

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val VerticalHistogramVariedPreviewDefaultGroupVerticalHistogramVariedPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.ui.views.graphing_VerticalHistogramVariedPreview_null_DefaultGroup_VerticalHistogramVariedPreview_0_null",
        group = "Default Group",
        componentName = "VerticalHistogramVariedPreview",
        componentKDoc = "",
        component = { VerticalHistogramVariedPreview() },
        isDefaultStyle = false
    )
