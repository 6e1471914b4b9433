/*
 * Fetches the user's owned books from the book repository on the IO dispatcher and reports the
 * outcome as an OwnedBooksGetResult action. The repository and the dispatch function can be
 * injected, with defaults taken from the app graph and Common.
 */
package co.lanvizo.fable.ui.main.book

import co.lanvizo.common.Common
import co.lanvizo.core.BookRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class BookModule(
    private val repository: BookRepository = FableGraph.repository.bookRepository,
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) }
) {

    suspend fun getOwnedBooks() {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.getOwnedBooks()
            } catch (e: Exception) {
                Timber.e(e, "getOwnedBooks failed with an exception!")
                null
            }
        }
        // Any non-Success response, including null from an exception, is dispatched as a failure
        // with a generic message instead of the response's own error.
        if (response is NetworkResponse.Success) {
            dispatch(FableAction.BookAction.OwnedBooksGetResult(FableResult.success(response.body)))
        } else {
            dispatch(FableAction.BookAction.OwnedBooksGetResult(FableResult.failure(IllegalStateException("error getting owned books"))))
        }
    }
}
