/*
 * Handles each search term from a flow. It cancels a network job that no longer matches the term,
 * stores the term on the view model, and shows invite readers only for an empty term. It then
 * emits a loading state and launches a search job on the IO dispatcher.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class BeginProcessingSearchCollector(
    private val viewModel: MemberListViewModel,
    private val scope: CoroutineScope,
    private val ioDispatch: CoroutineDispatcher,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A repeated non-empty term keeps the running job, while a new term or an empty one
        // cancels it.
        if (value != viewModel.mostRecentTerm || value.isEmpty()) {
            viewModel.networkJob?.cancel()
            viewModel.networkJob = null
        }

        // Two empty terms in a row do nothing.
        if (viewModel.mostRecentTerm.isEmpty() && value.isEmpty()) return

        viewModel.mostRecentTerm = value
        viewModel.shouldShowInviteReaders = value.isEmpty()

        // Start a search when none is running, or reload the full list once the term is cleared
        if (viewModel.networkJob == null && value.isNotEmpty() || value.isEmpty()) {
            viewModel.emitState(true)
            viewModel.networkJob = scope.launch(ioDispatch) {
                BeginProcessingSearchJob(viewModel, value).invoke()
            }
        }
    }
}
