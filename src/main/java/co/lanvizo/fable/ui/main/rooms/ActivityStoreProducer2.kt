/*
 * Gives the view model store of the fragment's activity, looked up again on each call.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer2(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
