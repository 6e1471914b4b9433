/*
 * Registers the DiscussionItemCardPreviewNewReadButtonsBookChapterNull preview with the Showkase
 * browser, listing it in the DiscussionItemCard group as
 * DiscussionItemCardWithNewReadButtonsBookChapterNull.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda calls the preview only when the browser draws this entry. The key joins the package,
 * preview function, group and display name with underscores, so renaming any of them changes the
 * key.
 */
public val DiscussionItemCardPreviewNewReadButtonsBookChapterNullDiscussionItemCardDiscussionItemCardWithNewReadButtonsBookChapterNull: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionItemCardPreviewNewReadButtonsBookChapterNull_null_DiscussionItemCard_DiscussionItemCardWithNewReadButtonsBookChapterNull_0_null",
	group = "DiscussionItemCard",
	componentName = "DiscussionItemCardWithNewReadButtonsBookChapterNull",
	componentKDoc = "",
	component = { DiscussionItemCardPreviewNewReadButtonsBookChapterNull() },
	isDefaultStyle = false
)
