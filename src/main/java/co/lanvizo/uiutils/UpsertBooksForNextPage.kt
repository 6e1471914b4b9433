/*
 * Saves the entries' books under the list's id and owner, with clearOld set to clear earlier
 * stored books.
 */
package co.lanvizo.uiutils

import co.lanvizo.data.BookWrapperWithReview
import co.lanvizo.data.UserBookListV2

internal suspend fun BookListDetailsModule.upsertBooksForNextPage(
    list: UserBookListV2,
    entries: List<BookWrapperWithReview>,
) = bookListDatabase.upsertBooksForList(
    listId = list.id,
    books = entries.map { it.bookWrapper.book },
    clearOld = true,
    userId = list.userId,
)
