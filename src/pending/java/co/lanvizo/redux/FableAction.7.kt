package co.lanvizo.redux

import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.data.BooksResponseWrapper
import co.lanvizo.data.Club
import co.lanvizo.data.OwnedBook

/**
 * Sealed, so a `when` over these actions can be exhaustive with no else branch; a new subclass
 * then breaks compilation until each exhaustive `when` handles it.
 */
sealed class FableAction {
    /**
     * A handler can match this whole group with one `is ClubAction` check.
     */
    sealed class ClubAction : FableAction() {
        data class AddBookToPoll(
            val bookIndex: Int,
            val bookInfo: BookDisplayInfo
        ) : ClubAction()

        data class ChatScreenJoinClubClicked(
            val club: Club,
            val isFableSubscriptionActive: Boolean,
        ) : ClubAction()

        data class ChatScreenBecomeAMemberClicked(
            val club: Club,
            val isFableSubscriptionActive: Boolean,
        ) : ClubAction()

        data class AttemptedToJoin(
            val club: Club,
            val postJoinAction: ClubOpenedAction?,
            val actionCheckPassed: Boolean,
            val origin: AnalyticsOrigin,
        ) : ClubAction()

        /**
         * Equality covers all six fields, so clicks differing only in a neighbouring milestone
         * value are unequal.
         */
        data class AddMilestoneClick(
            val club: Club,
            val milestoneNum: Int,
            val prevMilestoneDate: String?,
            val nextMilestoneDate: String?,
            val prevMilestoneChapterId: String?,
            val nextMilestoneChapterId: String?,
        ) : ClubAction()
    }

    sealed class BookAction : FableAction() {
        data class ReviewedBooksGetResult(
            val booksWrapper: FableResult<BooksResponseWrapper>
        ) : BookAction()

        data class RemoveOwnedBook(
            val book: OwnedBook
        ): BookAction()

        data class SendBookLinkSms(
            val phoneNumber: String,
            val bookId: String,
            val origin: AnalyticsOrigin,
        ): BookAction()
    }
}
