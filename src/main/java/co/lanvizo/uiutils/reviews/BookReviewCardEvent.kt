/*
 * Defines the closed set of actions a book review card can report, each an immutable value holding
 * the ids, review or analytics origin a handler needs. Because the interface is sealed, a when
 * over it can be exhaustive, so adding a case makes every such when handle it.
 */
package co.lanvizo.uiutils.reviews

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview

sealed interface BookReviewCardEvent {
    /**
     * Holds only the card config and two nullable ids, so handlers must cope with a missing
     * reviewId or reviewUserId.
     */
    data class OnReviewClick(
        val config: BookReviewCardConfig,
        val reviewId: String?,
        val reviewUserId: String?
    ) : BookReviewCardEvent

    data class OnRatingAndTextClick(
        val config: BookReviewCardConfig,
        val reviewId: String?,
        val reviewUserId: String?
    ) : BookReviewCardEvent

    /**
     * This and the three events below carry the whole BookReview rather than its id, plus the
     * AnalyticsOrigin.
     */
    data class OnReviewLikeLongClicked(
        val review: BookReview,
        val origin: AnalyticsOrigin
    ) : BookReviewCardEvent

    data class OnReviewLikeClicked(
        val review: BookReview,
        val origin: AnalyticsOrigin
    ) : BookReviewCardEvent

    data class OnReviewCommentClicked(
        val review: BookReview,
        val origin: AnalyticsOrigin
    ) : BookReviewCardEvent

    data class OnReviewShareClicked(
        val review: BookReview,
        val origin: AnalyticsOrigin
    ) : BookReviewCardEvent

    /**
     * bookId is required here, while reviewId may be null.
     */
    data class OnBookClick(
        val bookId: String,
        val config: BookReviewCardConfig,
        val reviewId: String?
    ) : BookReviewCardEvent

    data class OnContextMenuClick(
        val reviewId: String?,
        val startedFrom: AnalyticsOrigin
    ) : BookReviewCardEvent

    data class OnReadMore(
        val reviewId: String?,
        val reviewUserId: String?
    ) : BookReviewCardEvent

    /**
     * Only bookTitle is required; imageUrl and url may both be null.
     */
    data class OnShare(
        val imageUrl: String?,
        val url: String?,
        val bookTitle: String
    ): BookReviewCardEvent
}
