package co.lanvizo.fable.ui.main.rooms

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Base of the room and room thread screens. Their coroutines run in the fragment's lifecycle scope
 * (they are launched from onCreate and onCreateView, before the view lifecycle exists) and stop
 * when the fragment is destroyed.
 */
abstract class RoomBaseFragment : Fragment(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext
}
