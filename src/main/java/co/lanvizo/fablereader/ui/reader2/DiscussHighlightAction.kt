/*
 * Wraps one text selection as a suspending action that, when invoked with any coroutine scope,
 * asks the fragment's view model to discuss that selection.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.reader.data.ReaderMessage

import kotlinx.coroutines.CoroutineScope

internal class DiscussHighlightAction(
    private val fragment: FableReaderFragment,
    private val selection: ReaderMessage.TextSelection
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.discussHighlight(selection)
    }
}
