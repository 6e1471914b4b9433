/*
 * Re-reads a list's entries from the local database and swaps fresher book data into the entries
 * already held in state.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.data.Book
import co.lanvizo.data.UserBookListV2

private suspend fun BookListDetailViewModel.refreshList(list: UserBookListV2) {
    val bookListEntryIds = bookListDatabaseRepository.getBookListEntryIdsForList(list.id).toSet()
    // An id with no stored book maps to a bare Book holding only that id, so its entry is still
    // kept.
    val bookMap = bookListEntryIds
        .map { id ->
            bookDatabaseRepository.getBookAsFableBook(id, list.userId) ?: Book(id = id)
        }
        .associateBy { it.id }

    // Entries whose book is no longer in the list are dropped, ids new to the list are not added,
    // and the order is kept.
    books.value = books.value
        .filter { review -> bookMap.keys.contains(review.bookWrapper.book.id) }
        .map { bookWrapperWithReview ->
            when (bookMap.containsKey(bookWrapperWithReview.bookWrapper.book.id)) {
                true -> {
                    bookWrapperWithReview.copy(
                        bookWrapper = bookWrapperWithReview.bookWrapper.copy(
                            book = bookMap[bookWrapperWithReview.bookWrapper.book.id]
                                ?: bookWrapperWithReview.bookWrapper.book
                        )
                    )
                }

                else -> bookWrapperWithReview
            }
        }
}
