package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers the no-argument preview in the Showkase browser, so it shows chapter and book chapter
 * both null.
 */
public val DiscussionItemCardPreviewDiscussionItemCardDiscussionItemCard: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionItemCardPreview_null_DiscussionItemCard_DiscussionItemCard_0_null",
        group = "DiscussionItemCard",
        componentName = "DiscussionItemCard",
        componentKDoc = "",
        component = { DiscussionItemCardPreview() },
        isDefaultStyle = false
    )
