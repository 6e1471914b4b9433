/*
 * Returns the back stack entry's default view model factory; reading the lazy value resolves the
 * entry on first use.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class GraphFactoryProvider(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return backStackEntry.value.defaultViewModelProviderFactory
    }
}
