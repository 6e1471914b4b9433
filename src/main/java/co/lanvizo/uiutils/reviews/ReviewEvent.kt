/*
 * Defines the events a review screen receives: starting a review for a book with optional context,
 * replacing a review, page changes, loading more, closing and going back.
 */
package co.lanvizo.uiutils.reviews

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.Milestone

abstract class ReviewEvent {

    /**
     * Only book and priorReview are required; the other fields default to null or
     * AnalyticsOrigin.Unknown, so callers pass only the context they have.
     */
    data class OnReviewStart(
        val book: Book,
        val priorReview: BookReview?,
        val priorReviewId: String? = null,
        val priorReviewUserId: String? = null,
        val clubId: String? = null,
        val clubBookId: String? = null,
        val startedFrom: AnalyticsOrigin = AnalyticsOrigin.Unknown,
        val returnToRoomId: String? = null,
        val milestone: Milestone? = null,
        val milestoneNum: Int? = null
    ) : ReviewEvent()

    data class UpdateReview(
        val review: BookReview,
    ) : ReviewEvent()

    data class PageChange(val newCurrentPage: Int) : ReviewEvent()

    object OnLoadMoreClick : ReviewEvent()

    object Close : ReviewEvent()

    object Back : ReviewEvent()
}
