/*
 * Fetches one series by id from the series database; the result may be null.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.data.BookSeries

internal suspend fun SeriesDetailsViewModel.loadSeries(seriesId: String): BookSeries? {
    return seriesDatabase.getBookSeries(seriesId = seriesId)
}
