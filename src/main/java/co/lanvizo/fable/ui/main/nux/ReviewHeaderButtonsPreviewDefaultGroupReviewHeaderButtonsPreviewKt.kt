/*
 * Lists ReviewHeaderButtonsPreview in the Showkase browser's "Default Group".
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The composable lambda runs only when the browser renders this entry. The empty componentKDoc
 * means no documentation text is shown beside it.
 */
private val ReviewHeaderButtonsPreviewDefaultGroupReviewHeaderButtonsPreview:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_ReviewHeaderButtonsPreview_null_DefaultGroup_ReviewHeaderButtonsPreview_0_null",
    group = "Default Group",
    componentName = "ReviewHeaderButtonsPreview",
    componentKDoc = "",
    component = { ReviewHeaderButtonsPreview() },
    isDefaultStyle = false
)

/**
 * Public accessor for the private registration object.
 */
fun getReviewHeaderButtonsPreviewDefaultGroupReviewHeaderButtonsPreview():
		ShowkaseBrowserComponent = ReviewHeaderButtonsPreviewDefaultGroupReviewHeaderButtonsPreview
