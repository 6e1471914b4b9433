package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleLambda(private val thisNavArgs: Fragment) : Function0<Bundle> {
  override fun invoke(): Bundle {
    // Throws IllegalStateException if the fragment's arguments are null, so they must be set
    // before the first call.
    return thisNavArgs.arguments
        ?: throw IllegalStateException("Fragment " + thisNavArgs + " has null arguments")
  }
}
