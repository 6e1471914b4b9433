/*
 * Models user actions on a milestone discussion item, each carrying the item's id so a handler can
 * route by it, while the unread and read cases add their chapter data.
 */
package co.lanvizo.room

import co.lanvizo.data.BookChapter
import co.lanvizo.data.Chapter

sealed interface DiscussionItemEvent {
    val milestoneDiscussionItemId: String

    data class OnReviewClick(
        override val milestoneDiscussionItemId: String,
    ) : DiscussionItemEvent

    data class OnReviewResultsClick(
        override val milestoneDiscussionItemId: String,
    ) : DiscussionItemEvent

    data class OnAllDiscussionsClick(
        override val milestoneDiscussionItemId: String,
    ) : DiscussionItemEvent

    data class OnUnreadClick(
        override val milestoneDiscussionItemId: String,
        val chapter: Chapter,
    ) : DiscussionItemEvent

    /**
     * isLocked travels with the chapter so the handler can branch on access.
     */
    data class OnReadClick(
        override val milestoneDiscussionItemId: String,
        val bookChapter: BookChapter,
        val isLocked: Boolean,
    ) : DiscussionItemEvent
}
