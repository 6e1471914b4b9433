/*
 * Reads the series' books straight from the local series database.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.data.Book

internal suspend fun SeriesDetailsViewModel.loadBooksForSeries(seriesId: String): List<Book> {
    return seriesDatabase.getBooksForSeries(seriesId = seriesId)
}
