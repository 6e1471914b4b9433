/*
 * Returns the host activity's view model store, so view models kept there are scoped to the
 * activity.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
