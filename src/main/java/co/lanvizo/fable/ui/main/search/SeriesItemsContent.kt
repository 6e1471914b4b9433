/*
 * Draws the series row at a lazy list index through ContentSearchResult, and turns a tap on it
 * into a SeriesResultSelected event.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.lanvizo.data.BookSeries

private class SeriesItemsContent(
    private val items: List<BookSeries>,
    private val onEvent: (ContentSearchEvent) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val series = items[index]

        // The click lambda captures this series, so the event carries the series that was drawn.
        ContentSearchResult(
            series,
            { onEvent(ContentSearchEvent.SeriesResultSelected(series)) }
        )
    }
}
