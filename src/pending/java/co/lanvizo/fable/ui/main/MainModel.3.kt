package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.BookRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.BookSeries
import co.lanvizo.data.Folio
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel: ViewModel() {
    /**
     * Must be assigned before any suspend function runs; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dispatch: (Any) -> Unit
    private lateinit var bookRepository: BookRepository
    private lateinit var repository: FableRepository

    suspend fun getLicenses() {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.getLicenses()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        if (response is NetworkResponse.Success) {
            dispatch(FableAction.LicensesAction.DownloadedLicenses(response.body))
        } else {
            dispatch(FableAction.LicensesAction.GetFailed)
        }
    }

    /**
     * Folios with a null id are dropped, and on a duplicate id the later entry wins: [a(id "1"),
     * b(null), c(id "1")] gives {"1" to c}.
     */
    private fun List<Folio>.toFolioMap(): Map<String, Folio> {
        return this.mapNotNull {
            it.id?.let { id -> id to it }
        }.toMap()
    }

    suspend fun getBook(bookId: String) {
        // Not wrapped in try, so exceptions from getBook reach the caller.
        val response = bookRepository.getBook(bookId)

        if (response is NetworkResponse.Success) {
            dispatch(FableAction.BookAction.GetBookResult(response.body.response))
        } else {
            dispatch(FableAction.UI.ShowToast(messageRes = R.string.failed_to_get_book))
        }
    }

    suspend fun getBookSeries(seriesId: String) {
        val response = try {
            Common.fableRepository.getBookSeries(seriesId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get series $seriesId")
            null
        }
        // A null from the catch also lands here, so any failure returns without dispatching
        // anything.
        val series = if (response is NetworkResponse.Success) {
            response.body
        } else {
            Timber.e("Failed to get series $seriesId: $response")
            return
        }
        getBooksForSeries(series)

    }

    private suspend fun getBooksForSeries(series: BookSeries) {
        val response = try {
            repository.getSeriesBooks(series.id, true)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
        if (response is NetworkResponse.Success) {
            val books = response.body.results
                .map { it.book.toBook(series.title, series.networks) }
            // Here dispatch runs on an IO thread, while the other methods dispatch on the caller's
            // context.
            withContext(Dispatchers.IO) {
                dispatch(FableAction.BookAction.GetBooksForSeriesResult(series, books))
            }
        } else {
            Timber.e("Failed to get series books for $series: $response")
        }
    }

    suspend fun getClubSuggestionsForBook(bookId: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.getClubSuggestionsForBook(bookId)
            } catch (e: Exception) {
                Timber.e(e, "Failed to get club suggestions for book $bookId")
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success) {
            dispatch(FableAction.BookAction.GetClubSuggestionsResult(bookId, response.body.results))
        } else {
            Timber.e("Failed to get club suggestions for book $bookId, $response")
        }
    }
}
