/*
 * Fetches the next page of a list's books, appends it to the entries already loaded, stores the
 * combined list locally and returns it with the url of any further page. On any failure the
 * earlier entries are returned and paging stops; other errors are logged and shown to the user as
 * a toast.
 */
package co.lanvizo.uiutils

import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.BookWrapperWithReview
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.FableAction
import co.lanvizo.uiutils.exceptions.BookListDetailsModuleException
import co.lanvizo.utils.FableLog

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookListDetailsModule.getBooksForNextPage(
    previousEntries: List<BookWrapperWithReview>,
    nextPageUrl: String,
    list: UserBookListV2,
): BookListDetailsModule.BookWrapperResponse {
    val response = bookListRepository.getBooksForNextPage(
        url = nextPageUrl,
    )
    return when (response) {
        is NetworkResponse.Success -> {
            // New books are wrapped without reviews under the list owner's id and placed after the
            // earlier entries, so page order is kept.
            val entries = previousEntries + response.body.results.map { bookWrapper ->
                getBookWrapperWithReview(
                    includeReview = false,
                    bookWrapper = bookWrapper,
                    userId = list.userId,
                )
            }
            // The whole accumulated list is written, not just this page, because the store is
            // called with clearOld set.
            withContext(Dispatchers.IO) {
                upsertBooksForNextPage(list, entries)
            }
            BookListDetailsModule.BookWrapperResponse(
                books = entries,
                // Only a full page of 20 may be followed by another page
                nextUrl = if (response.body.results.size == BookListDetailsModule.PAGE_SIZE) response.body.next else null,
            )
        }

        else -> {
            // A cancellation arrives as an unknown error; it stops paging like other failures but
            // shows no log or toast.
            if (
                response is NetworkResponse.UnknownError &&
                response.error is CancellationException
            ) {
                BookListDetailsModule.BookWrapperResponse(
                    books = previousEntries,
                    nextUrl = null,
                )
            } else {
                FableLog.log("Failed to get books for user list: $response")
                FableLog.e(BookListDetailsModuleException("Failed to get books for user list"))
                dispatch(
                    FableAction.UI.ShowToast(null, co.lanvizo.ui.R.string.error_getting_user_book_lists)
                )
                BookListDetailsModule.BookWrapperResponse(
                    books = previousEntries,
                    nextUrl = null,
                )
            }
        }
    }
}
