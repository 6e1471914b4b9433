/*
 * Declares the closed set of values the content search UI can receive. One start event carries
 * setup options, data classes carry a payload, and data objects signal payload-free actions.
 */
package co.lanvizo.fable.ui.main.search

import co.lanvizo.core.Searches
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.data.ContentType

/**
 * Because this interface is sealed, the compiler can check that a when over it covers every
 * subtype without an else branch.
 */
sealed interface ContentSearchEvent {
  /**
   * Every property except origin has a default, so callers must pass origin, even as null;
   * contentType falls back to BOOK and indexToAddForInPoll to 0.
   */
  data class OnStart(
    val contentType: ContentType = ContentType.BOOK,
    val clubIdToPostSelectionTo: String? = null,
    val bookListIdToAddSelectionTo: String? = null,
    val postIdToAddSelectionTo: String? = null,
    val origin: AnalyticsOrigin?,
    val indexToAddForInPoll: Int = 0,
    val currentSearches: Searches = Searches(),
    val freeEbooksOnly: Boolean = false,
    val searchBookInPreviewMode: Boolean = false,
  ) : ContentSearchEvent
  /**
   * series is nullable, so handlers must also cover a null selection.
   */
  data class SeriesResultSelected(val series: BookSeries?) : ContentSearchEvent
  data object ImeActionPressed : ContentSearchEvent
  data object OnDestroy : ContentSearchEvent
  data object OnScrollToBottom : ContentSearchEvent
  data object OnSkip : ContentSearchEvent
  data class QueryEdited(val newQuery: String) : ContentSearchEvent
  data class TextBarFocusChanged(val focused: Boolean) : ContentSearchEvent
  data object ViewScrolled : ContentSearchEvent
  data object RequestAddBook : ContentSearchEvent
  /**
   * Unlike series selection, the three book events always carry a non-null Book.
   */
  data class BookResultSelected(val book: Book) : ContentSearchEvent
  data class BookPreviewSelected(val book: Book) : ContentSearchEvent
  data class BookPreviewBookmarked(val book: Book) : ContentSearchEvent
}
