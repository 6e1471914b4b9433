/*
 * Suspending action that, whatever scope it receives, calls the view model's initialize through
 * the fragment.
 */
package co.lanvizo.fablereader.ui.reader2

import kotlinx.coroutines.CoroutineScope

internal class InitializeAction(
    private val fragment: FableReaderFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.initialize()
    }
}
