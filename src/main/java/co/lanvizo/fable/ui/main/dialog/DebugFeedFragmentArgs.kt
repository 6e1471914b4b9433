/*
 * Carries one required, non-null String navigation argument, stored under the key "data". It
 * converts to and from a Bundle and a SavedStateHandle. Both to-methods write the same key, so a
 * round trip gives back an equal instance. Both from-methods throw IllegalArgumentException when
 * the key is missing or holds null.
 */
package co.lanvizo.fable.ui.main.dialog

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DebugFeedFragmentArgs(
  val `data`: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("data", this.`data`)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("data", this.`data`)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DebugFeedFragmentArgs {
      // The class loader is set before any read, so unparcelling the bundle uses this class's
      // loader.
      bundle.setClassLoader(DebugFeedFragmentArgs::class.java.classLoader)
      val __data : String?
      if (bundle.containsKey("data")) {
        __data = bundle.getString("data")
        // A key that is present but holds null is still rejected, with a message different from
        // the one for a missing key.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return DebugFeedFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DebugFeedFragmentArgs {
      val __data : String?
      if (savedStateHandle.contains("data")) {
        // The value is read without a type check and is typed as String? only through the declared
        // variable. Null is then rejected just as in fromBundle.
        __data = savedStateHandle["data"]
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return DebugFeedFragmentArgs(__data)
    }
  }
}
