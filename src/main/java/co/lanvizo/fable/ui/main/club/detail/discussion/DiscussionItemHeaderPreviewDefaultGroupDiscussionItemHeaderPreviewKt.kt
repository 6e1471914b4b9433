/*
 * Registers DiscussionItemHeaderPreview with the Showkase browser under the group name "Default
 * Group", which has a space. In the key, that group segment appears as DefaultGroup with no space.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Users of the browser see this entry only by its group and display name, because the empty KDoc
 * gives no description.
 */
public val DiscussionItemHeaderPreviewDefaultGroupDiscussionItemHeaderPreview: ShowkaseBrowserComponent
	 = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionItemHeaderPreview_null_DefaultGroup_DiscussionItemHeaderPreview_0_null",
	group = "Default Group",
	componentName = "DiscussionItemHeaderPreview",
	componentKDoc = "",
	component = { DiscussionItemHeaderPreview() },
	isDefaultStyle = false
)
