/*
 * Handles series updates by ignoring nulls and values equal to the current series. The first
 * non-null series dismisses the progress dialog and logs a media-detail-opened event; the series
 * is then stored and state emitted.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.redux.FableAction

import kotlinx.coroutines.flow.FlowCollector

internal class SeriesCollector(
    private val viewModel: SeriesDetailsViewModel
) : FlowCollector<BookSeries?> {
    override suspend fun emit(value: BookSeries?) {
        value?.let {
            // The equality check avoids emitting state again when the same series arrives twice.
            if (viewModel.series != it) {
                if (viewModel.series == null) {
                    // First series received: hide the progress dialog and track the open.
                    viewModel.dispatch.invoke(FableAction.UI.DismissProgressDialog)
                    viewModel.track.invoke(
                        FableAnalytics.BookDetail.MediaDetailOpened(
                            book = Book(
                                id = it.id,
                            ),
                            mediaType = FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(
                                mediaType = it.mediaType,
                            ),
                            isPreview = false,
                            origin = viewModel.origin,
                        )
                    )
                }

                // This is assigned after the null check, so the open event fires only on a change
                // from null to a series.
                viewModel.series = it
                viewModel.emitState()
            }
        }
    }
}
