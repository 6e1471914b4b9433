/*
 * Models a search screen as either an empty state with optional previews or a query state with the
 * typed text, matching books and series, and loading and end-of-results flags; both carry the
 * shared focus, scroll-reset and hint properties.
 */
package co.lanvizo.fable.ui.main.search

import androidx.annotation.StringRes
import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.data.BookSeries
import co.lanvizo.data.ContentType
import co.lanvizo.fable.R

/**
 * Because the interface is sealed, a when over a state must cover Empty and ContentQuery or add an
 * else branch.
 */
sealed interface ContentSearchState {

  val textBarFocused: Boolean

  val resetScroll: Boolean

  @get:StringRes
  val headerHintTextResId: Int

  data class Empty(
    val contentType: ContentType = ContentType.BOOK,
    val previews: BookList? = null,
    override val textBarFocused: Boolean = false,
    override val resetScroll: Boolean = false,
    override val headerHintTextResId: Int = R.string.search_books_hint,
  ) : ContentSearchState

  /**
   * Every field has a default, so ContentQuery() is a blank book query with empty result lists and
   * no chosen series.
   */
  data class ContentQuery(
    val contentType: ContentType = ContentType.BOOK,
    val query: String = "",
    val books: List<Book> = emptyList(),
    val series: List<BookSeries> = emptyList(),
    val chosenSeries: BookSeries? = null,
    val loading: Boolean = false,
    val searchBookInPreviewMode: Boolean = false,
    val hasReachedEnd: Boolean = false,
    override val textBarFocused: Boolean = false,
    override val resetScroll: Boolean = false,
    override val headerHintTextResId: Int = R.string.search_books_hint,
  ) : ContentSearchState
}
