/*
 * Forwards each reader state a flow emits to the fragment's handleState, so the fragment reacts to
 * every state.
 */
package co.lanvizo.fablereader.ui.reader2

import kotlinx.coroutines.flow.FlowCollector

internal class HandleStateCollector(
    private val fragment: FableReaderFragment
) : FlowCollector<FableReaderState> {
    override suspend fun emit(value: FableReaderState) {
        fragment.handleState(value)
    }
}
