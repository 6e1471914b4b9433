/*
 * Supplies the host activity's default ViewModel factory, looked up on each call rather than at
 * construction.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactorySupplier1(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    /**
     * Throws through requireActivity while the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
