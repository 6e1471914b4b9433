/*
 * Loads and pages a grid of books for either the free-ebooks list or one genre, and turns the
 * screen's grid events into navigation, save and analytics actions. OnStart picks the genre and
 * loads the first page if nothing is held yet, and OnScrollToBottom loads further pages. Each load
 * calls the repository on the IO dispatcher, using the current list size as the offset, then
 * appends the results, clears isLoading and emits a new state. Paging depends on shared mutable
 * fields: the book list, isLoading and hasMoreBooks.
 */
package co.lanvizo.fable.ui.main.bookstore.genres

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.BookRepository
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.fable.ui.main.bookstore.freeebooks.PaginatingBookGridEvent
import co.lanvizo.fable.ui.main.bookstore.freeebooks.PaginatingBooksState
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.isNotNullOrBlank
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BrowseByGenreViewModel(
    private val bookRepository: BookRepository = FableGraph.repository.bookRepository,
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val featureManager: FeatureManager = FableGraph.app.featureManager
) : ViewModel() {
    // Only the free-ebooks path sets this, from the response count, so for a genre it stays 0.
    private var totalBooks = 0
    private var books = mutableListOf<Book>()
    // Starts true so that scroll events cannot start paging before the first load, which OnStart
    // triggers without checking this flag, has finished.
    private var isLoading = true
    private var hasMoreBooks = true
    // Defaults to the free-ebooks key, so an OnStart with a null or blank id shows free ebooks.
    private var genreId: String = FREE_EBOOKS

    private val mutableState = MutableStateFlow(
        PaginatingBooksState(
            title = TextResource.getEmpty(),
            isLoading = isLoading
        )
    )
    val state: StateFlow<PaginatingBooksState> = mutableState

    suspend fun handleEvent(event: PaginatingBookGridEvent) {
        when (event) {
            is PaginatingBookGridEvent.OnScrollToBottom -> {
                // Needing a non-empty list means scrolling never makes the first request; if the
                // first load returned nothing, scrolling does not retry it.
                if (!isLoading && books.isNotEmpty() && hasMoreBooks) {
                    isLoading = true
                    if (genreId == FREE_EBOOKS) {
                        getFreeEbooks()
                    } else {
                        getBooksByGenre(genreId)
                    }
                }
            }
            is PaginatingBookGridEvent.OnBookClick -> {
                dispatch(
                    FableNavigation.GoToBookDetail(
                        event.book.id,
                        origin = AnalyticsOrigin.GenrePage(genreId)
                    )
                )
                track(event)
            }
            is PaginatingBookGridEvent.OnBookmarkIconClick -> {
                dispatch(FableAction.BookAction.GetBookResult(event.book))
                dispatch(
                    FableAction.UserBookListAction.BookSaveButtonPressed(
                        AnalyticsOrigin.GenrePage(genreId),
                        event.book.id,
                        event.book.type
                    )
                )
            }
            is PaginatingBookGridEvent.OnStart -> {
                if (event.genreId.isNotNullOrBlank()) {
                    genreId = event.genreId!!
                }
                // Pages already loaded are kept; scrolling loads the rest.
                if (books.isNotEmpty()) return
                if (genreId == FREE_EBOOKS) {
                    getFreeEbooks()
                } else {
                    getBooksByGenre(genreId)
                }
            }
            is PaginatingBookGridEvent.OnSearchClick -> {
            }
        }
    }

    private suspend fun getBooksByGenre(genreId: String) {
        // The offset is the number of books already held; for example, after one full page of 30
        // books, the next request starts at 30.
        val response = withContext(Dispatchers.IO) {
            bookRepository.getBooksByGenre(
                genreId = genreId,
                offset = books.size,
                limit = PAGE_LIMIT + 1
            )
        }
        // On a failed response the list is unchanged but isLoading is still cleared, so the next
        // scroll asks for the same offset again.
        if (response is NetworkResponse.Success) {
            books = (books + response.body).toMutableList()
        }
        isLoading = false

        emitState(isLoading = false)
    }

    private suspend fun getFreeEbooks() {
        val response = withContext(Dispatchers.IO) {
            bookRepository.getFreeEbooks(
                offset = books.size,
                limit = PAGE_LIMIT
            )
        }
        if (response is NetworkResponse.Success) {
            totalBooks = response.body.count
            books = (books + response.body.results).toMutableList()
            // A short page, such as 12 results when 30 were asked for, ends paging; an exactly
            // full page keeps paging on, so the next request may come back empty.
            if (response.body.results.size < PAGE_LIMIT) {
                hasMoreBooks = false
            }
        }
        isLoading = false

        emitState(isLoading = false)
    }

    private suspend fun emitState(isLoading: Boolean) {
        // The title comes from the global club genre list and falls back to the raw id when no
        // genre matches.
        val genre = Common.state.clubs.clubGenres.firstOrNull{it.id == genreId}
        val title = TextResource.fromText(genre?.name ?: genreId)

        // Each load builds a new list by concatenation, so a state that was already emitted keeps
        // its own list and is not changed by later pages.
        mutableState.emit(
            PaginatingBooksState(
                title = title,
                books = books,
                isLoading = isLoading,
                totalBooks = totalBooks
            )
        )
    }

    private fun track(event: PaginatingBookGridEvent.OnBookClick) {
        Common.track(
            FableAnalytics.ExploreStoreAnalytics.BookTapped(
                book = event.book,
                origin = AnalyticsOrigin.GenrePage(genreId),
                mediaType = FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(event.book)
            )
        )
    }

    companion object {
        const val PAGE_LIMIT = 30

        const val FREE_EBOOKS = "FREE_EBOOKS"
    }
}
