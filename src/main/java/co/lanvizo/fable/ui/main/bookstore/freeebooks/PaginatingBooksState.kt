/*
 * Holds the paginated book screen's title, loaded books, total count, and loading and search
 * flags.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import co.lanvizo.data.Book
import co.lanvizo.textresource.TextResource

data class PaginatingBooksState(
    val title: TextResource,
    val books: List<Book> = emptyList(),
    val isLoading: Boolean,
    val totalBooks: Int = 0,
    val canSearch: Boolean = false
)
