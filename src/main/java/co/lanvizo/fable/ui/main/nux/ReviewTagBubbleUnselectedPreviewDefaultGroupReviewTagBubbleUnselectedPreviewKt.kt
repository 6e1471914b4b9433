/*
 * Exposes the unselected ReviewTagBubble preview as a Showkase component, which pairs with the
 * selected-state entry.
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key differs from the selected variant only by its name segments, which keeps the two entries
 * distinct.
 */
private val ReviewTagBubbleUnselectedPreviewDefaultGroupReviewTagBubbleUnselectedPreview:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_ReviewTagBubbleUnselectedPreview_null_DefaultGroup_ReviewTagBubbleUnselectedPreview_0_null",
    group = "Default Group",
    componentName = "ReviewTagBubbleUnselectedPreview",
    componentKDoc = "",
    component = { ReviewTagBubbleUnselectedPreview() },
    isDefaultStyle = false
)

/**
 * Getter for the stored component, which is created once.
 */
fun getReviewTagBubbleUnselectedPreviewDefaultGroupReviewTagBubbleUnselectedPreview():
		ShowkaseBrowserComponent = ReviewTagBubbleUnselectedPreviewDefaultGroupReviewTagBubbleUnselectedPreview
