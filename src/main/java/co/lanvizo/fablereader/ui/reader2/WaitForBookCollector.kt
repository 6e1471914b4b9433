/*
 * Collects a Boolean flow; on each true value it saves the navigation position, dispatches
 * StartReading to the reader redux, then refreshes the view model data, while false values are
 * ignored.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import kotlinx.coroutines.flow.FlowCollector

internal class WaitForBookCollector(private val viewModel: FableReaderViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.saveReaderNavigationPosition()
            FableReaderRedux.dispatch(FableReaderAction.StartReading)
            viewModel.refreshData()
        }
    }
}
