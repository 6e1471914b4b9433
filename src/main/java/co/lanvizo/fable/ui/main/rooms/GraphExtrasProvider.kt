/*
 * Supplies creation extras from the caller's producer, otherwise the default extras of the given
 * back stack entry.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class GraphExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The lazy entry is resolved only when the fallback is needed, not when this object is
        // built.
        return extrasProducer?.invoke() ?: backStackEntry.value.defaultViewModelCreationExtras
    }
}
