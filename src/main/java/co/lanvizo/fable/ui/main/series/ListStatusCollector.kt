/*
 * Stores each emitted system list status on the view model, then emits screen state, so the latest
 * status is what the UI shows.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.data.UserBookListV2

import kotlinx.coroutines.flow.FlowCollector

internal class ListStatusCollector(
    private val viewModel: SeriesDetailsViewModel
) : FlowCollector<UserBookListV2.SystemType> {
    override suspend fun emit(value: UserBookListV2.SystemType) {
        viewModel.systemListStatus = value
        viewModel.emitState()
    }
}
