/*
 * Saves a fetched series to the database; any response other than Success makes the cast throw a
 * ClassCastException.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.BookSeries

internal suspend fun SeriesDetailsViewModel.upsertFetchedSeries(response: NetworkResponse<BookSeries, FableError>) {
    seriesDatabase.upsertBookSeries(
        series = (response as NetworkResponse.Success).body,
    )
}
