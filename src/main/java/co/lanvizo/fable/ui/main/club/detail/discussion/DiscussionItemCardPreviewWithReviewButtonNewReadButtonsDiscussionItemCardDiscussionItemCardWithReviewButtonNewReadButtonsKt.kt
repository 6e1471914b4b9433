/*
 * Lists the DiscussionItemCardPreviewWithReviewButtonNewReadButtons preview in the Showkase
 * browser under the DiscussionItemCard group.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The display name joins the review-button and new-read-buttons variants. The lambda holds no
 * state and calls the preview function with no arguments, so any data the card shows comes from
 * that function.
 */
public val DiscussionItemCardPreviewWithReviewButtonNewReadButtonsDiscussionItemCardDiscussionItemCardWithReviewButtonNewReadButtons:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionItemCardPreviewWithReviewButtonNewReadButtons_null_DiscussionItemCard_DiscussionItemCardWithReviewButtonNewReadButtons_0_null",
	group = "DiscussionItemCard",
	componentName = "DiscussionItemCardWithReviewButtonNewReadButtons",
	componentKDoc = "",
	component = { DiscussionItemCardPreviewWithReviewButtonNewReadButtons() },
	isDefaultStyle = false
)
