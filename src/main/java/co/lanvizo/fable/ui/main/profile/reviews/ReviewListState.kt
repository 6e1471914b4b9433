/*
 * Holds everything the profile review list shows: loading flag, load-more visibility, reviews and
 * import prompt.
 */
package co.lanvizo.fable.ui.main.profile.reviews

import co.lanvizo.data.BookReview

data class ReviewListState(
    val isLoading: Boolean = false,
    val isLoadMoreVisible: Boolean = false,
    val reviews: List<BookReview> = listOf(),
    val shouldShowGoodReadsImportPrompt: Boolean = false,
)
