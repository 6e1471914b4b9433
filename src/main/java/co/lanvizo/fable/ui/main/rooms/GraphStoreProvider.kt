/*
 * Returns the back stack entry's view model store, so view models kept there last as long as that
 * entry.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class GraphStoreProvider(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}
