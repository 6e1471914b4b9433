/*
 * Extensions that start coroutines tied to the lifecycle of a view or a dialog fragment's view.
 */
package co.lanvizo.uiutils

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Null when no lifecycle owner is found in the view tree, so callers must handle a missing scope.
 */
val View.coroutineScope: CoroutineScope?
    get() = findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope

fun DialogFragment.launch(
    block: suspend CoroutineScope.() -> Unit
) {
    // The block is cancelled when the dialog's view is destroyed, not when the fragment is
    // destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        block()
    }
}
