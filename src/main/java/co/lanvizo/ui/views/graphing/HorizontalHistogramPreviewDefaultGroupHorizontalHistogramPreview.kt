/*
 * Registers HorizontalHistogramPreview in the Showkase browser's "Default Group" under a unique
 * component key, invoking the preview with no arguments.
 */
package co.lanvizo.ui.views.graphing

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HorizontalHistogramPreviewDefaultGroupHorizontalHistogramPreview =
    ShowkaseBrowserComponent(
        "co.lanvizo.ui.views.graphing_HorizontalHistogramPreview_null_DefaultGroup_HorizontalHistogramPreview_0_null",
        "Default Group", "HorizontalHistogramPreview", "", {
    HorizontalHistogramPreview()
})
