/*
 * Saves books under the current series and throws if no series is loaded.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.data.Book

internal suspend fun SeriesDetailsViewModel.upsertBooksForSeries(newBooks: List<Book>) {
    seriesDatabase.upsertBookSeries(series = series!!, books = newBooks)
}
