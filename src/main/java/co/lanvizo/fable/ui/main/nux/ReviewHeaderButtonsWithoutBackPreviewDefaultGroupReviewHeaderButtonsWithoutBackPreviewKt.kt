/*
 * Publishes ReviewHeaderButtonsWithoutBackPreview as a Showkase browser entry through a getter.
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component key contains the full preview name twice, once as the function and once as the
 * preview name, plus the package and the group without spaces.
 */
private val ReviewHeaderButtonsWithoutBackPreviewDefaultGroupReviewHeaderButtonsWithoutBackPreview:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_ReviewHeaderButtonsWithoutBackPreview_null_DefaultGroup_ReviewHeaderButtonsWithoutBackPreview_0_null",
    group = "Default Group",
    componentName = "ReviewHeaderButtonsWithoutBackPreview",
    componentKDoc = "",
    component = { ReviewHeaderButtonsWithoutBackPreview() },
    isDefaultStyle = false
)

/**
 * Hands back the single cached component rather than building a new one.
 */
fun getReviewHeaderButtonsWithoutBackPreviewDefaultGroupReviewHeaderButtonsWithoutBackPreview():
		ShowkaseBrowserComponent = ReviewHeaderButtonsWithoutBackPreviewDefaultGroupReviewHeaderButtonsWithoutBackPreview
