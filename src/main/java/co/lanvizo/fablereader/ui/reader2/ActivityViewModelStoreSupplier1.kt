/*
 * Supplies the host activity's ViewModelStore, resolved on each call through requireActivity.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier1(private val fragment: Fragment) : () -> ViewModelStore {

    /**
     * Throws while the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
