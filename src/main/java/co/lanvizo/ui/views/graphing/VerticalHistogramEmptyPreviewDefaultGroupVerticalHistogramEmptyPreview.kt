/*
 * Registers the VerticalHistogramEmptyPreview composable as a Showkase browser entry under
 * "Default Group". The lambda only calls the preview when the browser renders it, and the entry is
 * not flagged as a default style.
 */
package co.lanvizo.ui.views.graphing

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val VerticalHistogramEmptyPreviewDefaultGroupVerticalHistogramEmptyPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.ui.views.graphing_VerticalHistogramEmptyPreview_null_DefaultGroup_VerticalHistogramEmptyPreview_0_null",
        group = "Default Group",
        componentName = "VerticalHistogramEmptyPreview",
        componentKDoc = "",
        component = { VerticalHistogramEmptyPreview() },
        isDefaultStyle = false
    )
