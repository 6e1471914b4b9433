/*
 * Yields the host activity's view-model store, scoping view models to the activity, not the
 * fragment.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
