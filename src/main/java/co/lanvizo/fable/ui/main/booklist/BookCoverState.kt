/*
 * Carries a book with its optional review, user id, progress text and display flags for rendering
 * one cover.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.textresource.TextResource

data class BookCoverState(
    val book: Book,
    val review: BookReview?,
    val userId: String?,
    val readingProgressText: TextResource?,
    val showProgress: Boolean,
    val isCurrentUserList: Boolean,
    val showBookRating: Boolean
)
