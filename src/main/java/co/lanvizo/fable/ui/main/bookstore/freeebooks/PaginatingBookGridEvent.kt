/*
 * Lists the events a paginating book grid sends to its view model; FreeEbooksViewModel.handleEvent
 * branches on each of the five.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import co.lanvizo.data.Book

sealed interface PaginatingBookGridEvent {
  data class OnStart(val genreId: String?) : PaginatingBookGridEvent
  data class OnBookClick(val book: Book) : PaginatingBookGridEvent
  data class OnBookmarkIconClick(val book: Book) : PaginatingBookGridEvent
  object OnScrollToBottom : PaginatingBookGridEvent
  object OnSearchClick : PaginatingBookGridEvent
}
