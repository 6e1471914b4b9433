/*
 * Adds the DiscussionItemCardPreviewNewReadButtons preview to the Showkase browser as one entry of
 * the DiscussionItemCard group.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * With an empty componentKDoc the entry shows no description text. Setting isDefaultStyle to false
 * marks it as an ordinary entry rather than a default style.
 */
public val DiscussionItemCardPreviewNewReadButtonsDiscussionItemCardDiscussionItemCardWithNewReadButtons: ShowkaseBrowserComponent
	 = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionItemCardPreviewNewReadButtons_null_DiscussionItemCard_DiscussionItemCardWithNewReadButtons_0_null",
	group = "DiscussionItemCard",
	componentName = "DiscussionItemCardWithNewReadButtons",
	componentKDoc = "",
	component = { DiscussionItemCardPreviewNewReadButtons() },
	isDefaultStyle = false
)
