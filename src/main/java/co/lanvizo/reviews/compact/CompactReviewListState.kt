/*
 * Holds optional own review and summary, loading and load-more flags, and reviews keyed by string.
 */
package co.lanvizo.reviews.compact

import co.lanvizo.data.BookReview
import co.lanvizo.data.ReviewResultsSummary

data class CompactReviewListState(
    val myReview: BookReview? = null,
    val reviewsSummary: ReviewResultsSummary?,
    val reviewsLoading: Boolean,
    val isLoadMoreVisible: Boolean,
    val reviews: Map<String, BookReview> = emptyMap()
)
