/*
 * Looks up the back stack entry for navGraphId on the fragment's nav controller.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class BackStackEntryProvider(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {

    override fun invoke(): NavBackStackEntry {
        // getBackStackEntry throws IllegalArgumentException when no entry with that id is on the
        // back stack.
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
