/*
 * Resolves the default view model factory of the fragment's activity on every call, not once at
 * construction.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
