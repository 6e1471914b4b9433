package co.lanvizo.fable.ui.main.rooms.selectroom

import android.view.View
import co.lanvizo.uiutils.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the block in the lifecycle scope of the view's tree; does nothing when the view has no
 * lifecycle owner (not attached).
 */
fun View.launch(block: suspend CoroutineScope.() -> Unit) {
    coroutineScope?.launch { block() }
}
