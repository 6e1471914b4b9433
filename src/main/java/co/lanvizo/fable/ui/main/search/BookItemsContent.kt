/*
 * Draws the book row at a lazy list index through ContentSearchResult, and turns a tap on it into
 * a BookResultSelected event for that book.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.lanvizo.data.Book

private class BookItemsContent(
    private val items: List<Book>,
    private val onEvent: (ContentSearchEvent) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup fails.
        val book = items[index]

        ContentSearchResult(
            book,
            { onEvent(ContentSearchEvent.BookResultSelected(book)) }
        )
    }
}
