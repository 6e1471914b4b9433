/*
 * Lists the actions a compact review view can emit; actions without data are singleton objects,
 * while the rest carry the user id, club id or whole BookReview that their handler needs.
 */
package co.lanvizo.reviews.compact

import co.lanvizo.data.BookReview

sealed interface CompactReviewEvent {
    data object OnLoadMoreClick : CompactReviewEvent
    data object Rate : CompactReviewEvent
    data object ShowHistogram : CompactReviewEvent

    data class ProfileTap(val userId: String) : CompactReviewEvent
    data class OverflowTap(val review: BookReview) : CompactReviewEvent
    data class ClubTap(val clubId: String?) : CompactReviewEvent

    data class OpenFullReviewView(val review: BookReview) : CompactReviewEvent

    /**
     * Plain and long clicks on like are separate events carrying the same review.
     */
    data class OnReviewLikeClicked(val review: BookReview) : CompactReviewEvent
    data class OnReviewLikeLongClicked(val review: BookReview) : CompactReviewEvent
    data class OnReviewCommentClicked(val review: BookReview) : CompactReviewEvent
    data class OnReviewShareClicked(val review: BookReview) : CompactReviewEvent
}
