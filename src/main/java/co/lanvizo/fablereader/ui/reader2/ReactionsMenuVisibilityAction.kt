/*
 * Mirrors a visibility flow onto the fragment's popup view: true shows it, and false hides it and
 * cancels the scope passed in.
 */
package co.lanvizo.fablereader.ui.reader2

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

internal class ReactionsMenuVisibilityAction(
    private val visible: MutableStateFlow<Boolean>,
    private val fragment: FableReaderFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        visible.collect { present ->
            fragment.binding.popup.visibility = if (present) View.VISIBLE else {
                // Cancelling the given scope stops this collect once it suspends again, if that
                // scope runs it; a flow that starts at false hides the popup and cancels at once.
                scope.cancel()
                View.GONE
            }
        }
    }
}
