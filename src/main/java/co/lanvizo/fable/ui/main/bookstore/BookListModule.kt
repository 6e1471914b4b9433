/*
 * Turns a stored book list into a flow that emits it at once and then, only if needsRefresh says
 * so, downloads a fresh copy on the IO dispatcher. A failed download is logged and dispatched as a
 * failure, and the flow ends after that first value. A successful one has each of its books saved
 * to the database, has a success action dispatched according to its media type, and is then
 * emitted, so collectors see at most two values.
 */
package co.lanvizo.fable.ui.main.bookstore

import co.lanvizo.common.Common
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.data.BookList
import co.lanvizo.data.MediaType
import co.lanvizo.data.toBookList
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Emits this list right away and, if it needs a refresh, downloads it again,
 * stores its books, dispatches the result by media type and emits the new list.
 */
suspend fun BookList.asSelfRefreshFlow(
    repository: FableRepository = FableGraph.repository.fableRepository,
    database: DatabaseBookRepository = FableGraph.database.bookRepository,
    dispatch: (Any) -> Unit = { Common.dispatch(it) }
): Flow<BookList> = flow {
    emit(this@asSelfRefreshFlow)

    if (!needsRefresh()) return@flow

    // Exceptions thrown by the download become UnknownError, so they follow the same
    // log-and-dispatch failure path as any other non-success response.
    val result = withContext(Dispatchers.IO) {
        try {
            repository.downloadFeaturedBookList(id)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }

    if (result !is NetworkResponse.Success) {
        Timber.w(result.getException(), "Refreshing list $name failed ${result.getHttpCodeTag()}")
        dispatch(FableAction.FeaturedAction.FeaturedBookListResult(FableResult.failure(result.getException())))
        return@flow
    }

    val payload = result.body
    // Keep the known book count, falling back to the number of entries
    val newValue = payload.toBookList().copy(bookCount = bookCount ?: entries.size)
    withContext(Dispatchers.IO) { for (book in newValue.entries) database.insertOrReplaceBook(book) }

    // A media type that matches neither the book nor the watch name dispatches nothing and is not
    // logged; only a missing type reaches the error log.
    payload.media_type?.let {
        if (it == MediaType.book.dbName)
            dispatch(FableAction.FeaturedAction.FeaturedBookListResult(FableResult.success(newValue)))
        else if (it == MediaType.watch.dbName)
            dispatch(FableAction.FeaturedAction.FeaturedWatchListResult(FableResult.success(newValue)))
    } ?: Timber.e("Media type missing for featured book list: $payload")

    emit(newValue)
}
