/*
 * Registers the selected-state ReviewTagBubble preview for browsing in Showkase.
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle is false, so this entry is listed as an ordinary component and not as the default
 * style of another one.
 */
private val ReviewTagBubbleSelectedPreviewDefaultGroupReviewTagBubbleSelectedPreview:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_ReviewTagBubbleSelectedPreview_null_DefaultGroup_ReviewTagBubbleSelectedPreview_0_null",
    group = "Default Group",
    componentName = "ReviewTagBubbleSelectedPreview",
    componentKDoc = "",
    component = { ReviewTagBubbleSelectedPreview() },
    isDefaultStyle = false
)

/**
 * Returns the same component object on every call.
 */
fun getReviewTagBubbleSelectedPreviewDefaultGroupReviewTagBubbleSelectedPreview():
		ShowkaseBrowserComponent = ReviewTagBubbleSelectedPreviewDefaultGroupReviewTagBubbleSelectedPreview
