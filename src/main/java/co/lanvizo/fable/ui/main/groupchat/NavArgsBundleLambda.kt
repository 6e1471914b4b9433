/*
 * Supplies the fragment's arguments bundle on demand and throws IllegalStateException when none is
 * set.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleLambda(private val fragment: Fragment) : Function0<Bundle> {
  override fun invoke(): Bundle {
    return fragment.arguments
        ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
  }
}
