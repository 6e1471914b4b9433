/*
 * Draws the sub-selection book row at a lazy list index, and turns a tap into the same
 * BookResultSelected event that the main book rows send.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.lanvizo.data.Book

private class SubBookItemsContent(
    private val items: List<Book>,
    private val onEvent: (ContentSearchEvent) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val book = items[index]

        ContentSearchResult(
            book,
            { onEvent(ContentSearchEvent.BookResultSelected(book)) }
        )
    }
}
