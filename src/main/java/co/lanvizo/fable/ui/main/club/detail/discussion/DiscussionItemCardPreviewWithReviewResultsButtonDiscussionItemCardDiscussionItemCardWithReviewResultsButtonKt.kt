/*
 * Lists the DiscussionItemCardPreviewWithReviewResultsButton preview in the Showkase browser under
 * DiscussionItemCard, shown as DiscussionItemCardWithReviewResultsButton.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The group string must match the sibling entries exactly, written DiscussionItemCard with no
 * spaces. Only then do all six card variants appear together in one browser group.
 */
public val DiscussionItemCardPreviewWithReviewResultsButtonDiscussionItemCardDiscussionItemCardWithReviewResultsButton:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionItemCardPreviewWithReviewResultsButton_null_DiscussionItemCard_DiscussionItemCardWithReviewResultsButton_0_null",
	group = "DiscussionItemCard",
	componentName = "DiscussionItemCardWithReviewResultsButton",
	componentKDoc = "",
	component = { DiscussionItemCardPreviewWithReviewResultsButton() },
	isDefaultStyle = false
)
