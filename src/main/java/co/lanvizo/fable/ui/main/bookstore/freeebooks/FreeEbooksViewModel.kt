/*
 * Drives the free ebooks grid: handleEvent turns screen events into navigation and save
 * dispatches, or pages through the repository's free ebooks. getFreeEbooks fetches on the IO
 * dispatcher, appends the results and publishes a new PaginatingBooksState via emitState. The
 * fields isLoading, books and hasMoreBooks are shared across calls and decide when another page
 * may be requested.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.BookRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FreeEbooksViewModel(
  private val bookRepository: BookRepository = FableGraph.repository.bookRepository,
  private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
) : ViewModel() {

  private val title = TextResource.fromStringId(R.string.free_ebooks_title)
  private var isLoading = true
  private var books: MutableList<Book> = mutableListOf()
  private var totalBooks = 0
  private var hasMoreBooks = true

  private val _state = MutableStateFlow(
    PaginatingBooksState(
      isLoading = isLoading,
      title = title,
    )
  )

  val state: StateFlow<PaginatingBooksState> = _state

  suspend fun handleEvent(event: PaginatingBookGridEvent) {
    when (event) {
      is PaginatingBookGridEvent.OnStart -> if (books.isEmpty()) getFreeEbooks()

      PaginatingBookGridEvent.OnSearchClick -> dispatch(FableNavigation.GoToFreeEbookSearch)

      is PaginatingBookGridEvent.OnBookClick -> {
        dispatch(
          FableNavigation.GoToBookDetail(
            bookId = event.book.id,
            origin = AnalyticsOrigin.FreeBooksPage,
          )
        )
        Common.track(FableAnalytics.BookStore.BookTapped(event.book, AnalyticsOrigin.FreeBooksPage))
      }

      is PaginatingBookGridEvent.OnScrollToBottom -> {
        // Asks for another page only after the first has arrived, while no request is pending and
        // the last page wasn't short.
        if (!isLoading && books.isNotEmpty() && hasMoreBooks) {
          isLoading = true
          getFreeEbooks()
        }
      }

      is PaginatingBookGridEvent.OnBookmarkIconClick -> {
        dispatch(FableAction.BookAction.GetBookResult(event.book))
        dispatch(
          FableAction.UserBookListAction.BookSaveButtonPressed(
            origin = AnalyticsOrigin.FreeBooksPage,
            bookId = event.book.id,
            bookType = event.book.type,
          )
        )
      }
    }
  }

  private suspend fun getFreeEbooks() {
    when (
      val response = withContext(Dispatchers.IO) {
        // The offset grows with each successful page: after two full pages it is 60, asking for
        // books 61 to 90.
        bookRepository.getFreeEbooks(offset = books.size, limit = PAGE_LIMIT)
      }
    ) {
      is NetworkResponse.Success -> {
        with(response.body) {
          totalBooks = count
          books = (books + results).toMutableList()
        }
        isLoading = false
        // If result size lower than PAGE_LIMIT, there are no additional pages
        if (response.body.results.size < PAGE_LIMIT) {
          hasMoreBooks = false
        }
        emitState()
      }
      else -> { // TODO: Add error handling
        isLoading = false
        emitState()
      }
    }
  }

  // The parameter shadows the field, so the emitted isLoading is false unless a caller passes
  // true.
  private suspend fun emitState(isLoading: Boolean = false) {
    _state.emit(
      PaginatingBooksState(
        books = books,
        totalBooks = totalBooks,
        isLoading = isLoading,
        title = title,
        canSearch = true,
      )
    )
  }

  companion object {
    const val PAGE_LIMIT = 30
  }
}
