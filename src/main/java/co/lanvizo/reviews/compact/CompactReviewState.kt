/*
 * Input for CompactReviewList; by default the list is empty and both flags are false.
 */
package co.lanvizo.reviews.compact

import co.lanvizo.data.BookReview

data class CompactReviewState(
    val reviews: List<BookReview> = emptyList(),
    val isLoadingVisible: Boolean = false,
    val isLoadMoreVisible: Boolean = false,
)
