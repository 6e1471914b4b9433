/*
 * Lazily supplies a fragment's arguments Bundle, read anew on each invoke rather than at
 * construction.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(private val navArgsFragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        // Null arguments throw IllegalStateException, so callers never receive null.
        return navArgsFragment.arguments
            ?: throw IllegalStateException("Fragment $navArgsFragment has null arguments")
    }
}
