/*
 * Suspending action that tells the view model, through emitState, that the web view is ready.
 */
package co.lanvizo.fablereader.ui.reader2

import kotlinx.coroutines.CoroutineScope

internal class PageReadyAction(
    private val fragment: FableReaderFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.emitState(FableReaderState.WebViewReady)
    }
}
