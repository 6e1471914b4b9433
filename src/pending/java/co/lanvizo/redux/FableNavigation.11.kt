package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.Milestone
import co.lanvizo.data.ModeratorType

/**
 * Sealed, so a `when` over navigation actions can cover every subtype without an else branch.
 */
sealed class FableNavigation : FableAction() {

    data class PopBackTo(val destination: Int, val inclusive: Boolean = false) : FableNavigation()

    /**
     * Both review and reviewId may be null; nothing here requires either. Read-only is the
     * default, so editing must be requested explicitly.
     */
    data class OpenBookReviewFullView(
        val review: BookReview? = null,
        val reviewId: String? = null,
        val userIsClubMod: Boolean = false,
        val clubModType: ModeratorType = ModeratorType.UNKNOWN,
        val clubContextId: String? = null,
        val clubBookContextId: String? = null,
        val isReadOnly: Boolean = true,
        val origin: AnalyticsOrigin
    ) : FableNavigation()

    data class OpenBookReviewByBookIdUserIdFullView(
        val userId: String,
        val bookId: String,
        val isReadOnly: Boolean = true,
        val origin: AnalyticsOrigin
    ) : FableNavigation()

    /**
     * priorReview has no default, so callers must pass null explicitly for a new review.
     */
    data class OpenBookReviewEditor(
        val book: Book,
        val priorReview: BookReview?,
        val priorReviewId: String? = null,
        val priorReviewUserId: String? = null,
        val clubId: String? = null,
        val clubBookId: String? = null,
        val startedFrom: AnalyticsOrigin,
        val returnToRoomId: String? = null,
        val milestone: Milestone? = null,
        val milestoneNum: Int? = null
    ) : FableNavigation()

    data object ReadingBenefitsViewed : FableNavigation()

    data object ResetAppReviewDialogTimer : FableNavigation()
}
