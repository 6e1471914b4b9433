/*
 * Registers the DiscussionItemCardPreviewNewReadButtonsChapterAndBookChapterNull preview with the
 * Showkase browser, listing it in the DiscussionItemCard group.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The display name DiscussionItemCardWithNewReadButtonsChapterNull leaves out the AndBookChapter
 * part of the function name, so the browser label and the key's function segment do not match. The
 * lambda waits until the entry is drawn before calling the preview.
 */
public val DiscussionItemCardPreviewNewReadButtonsChapterAndBookChapterNullDiscussionItemCardDiscussionItemCardWithNewReadButtonsChapterNull: ShowkaseBrowserComponent
	 = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionItemCardPreviewNewReadButtonsChapterAndBookChapterNull_null_DiscussionItemCard_DiscussionItemCardWithNewReadButtonsChapterNull_0_null",
	group = "DiscussionItemCard",
	componentName = "DiscussionItemCardWithNewReadButtonsChapterNull",
	componentKDoc = "",
	component = { DiscussionItemCardPreviewNewReadButtonsChapterAndBookChapterNull() },
	isDefaultStyle = false
)
