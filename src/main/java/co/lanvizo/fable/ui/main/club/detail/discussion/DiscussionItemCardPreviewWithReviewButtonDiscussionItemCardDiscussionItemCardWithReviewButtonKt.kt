/*
 * Adds the DiscussionItemCardPreviewWithReviewButton preview to the Showkase browser in the
 * DiscussionItemCard group, shown as DiscussionItemCardWithReviewButton.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key ends with the same _0_null suffix as the sibling entries. Only the function and
 * display-name segments set it apart from them.
 */
public val DiscussionItemCardPreviewWithReviewButtonDiscussionItemCardDiscussionItemCardWithReviewButton: ShowkaseBrowserComponent
	 = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionItemCardPreviewWithReviewButton_null_DiscussionItemCard_DiscussionItemCardWithReviewButton_0_null",
	group = "DiscussionItemCard",
	componentName = "DiscussionItemCardWithReviewButton",
	componentKDoc = "",
	component = { DiscussionItemCardPreviewWithReviewButton() },
	isDefaultStyle = false
)
