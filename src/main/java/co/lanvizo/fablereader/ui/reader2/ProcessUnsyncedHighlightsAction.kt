/*
 * Suspending action that asks the fragment's view model to process unsynced highlights when it is
 * invoked.
 */
package co.lanvizo.fablereader.ui.reader2

import kotlinx.coroutines.CoroutineScope

internal class ProcessUnsyncedHighlightsAction(
    private val fragment: FableReaderFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.processUnsyncedHighlights()
    }
}
