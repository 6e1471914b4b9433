/*
 * Holds what one book row on a book list detail screen shows: the book, flags choosing which parts
 * appear, and optional review, rating label, progress text and date prompt. getSummary derives the
 * text to display.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.BookStartFinishedDateCta
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.isNotNullOrEmpty

/**
 * Every field except book and actionButtonProperties has a default, mostly hidden or absent;
 * isReviewReadOnly defaults to true.
 */
data class BookListDetailBookState (
    val book: Book,
    val listUserId: String? = null,
    val showContentRating: Boolean = false,
    val actionButtonProperties: ActionButtonProperties,
    val readingProgressText: TextResource? = null,
    val listType: String = "book",
    val tags: List<String> = listOf(),
    val showProgress: Boolean = false,
    val showTags: Boolean = false,
    val showDescription: Boolean = false,
    val showReviewStars: Boolean = false,
    val review: BookReview? = null,
    val startFinishedDateCta: BookStartFinishedDateCta? = null,
    val isCurrentUserList: Boolean = false,
    val isReviewReadOnly: Boolean = true,
    val ratingLabel: RatingLabel? = null,
    val showBookRating: Boolean = false
){
    // Falls back to the first series description that is not empty when the book has none
    fun getSummary() = book.description ?: book.bookseries_set?.firstOrNull {
        // An empty but non-null book description is still returned; with no match, orEmpty gives
        // an empty string.
        it.book_series.description.isNotNullOrEmpty()
    }?.book_series?.description.orEmpty()
}
