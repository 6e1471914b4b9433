/*
 * Carries one navigation argument, dataId, to and from a Bundle or a SavedStateHandle under the
 * key "dataId". Both readers fall back to "someId" when the key is absent. They throw
 * IllegalArgumentException when the key is present but holds null, so a missing key and an
 * explicit null lead to different outcomes.
 */
package co.lanvizo.fable.ui.main.developerexample

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ExampleFableFragmentArgs(
    val dataId: String = "someId"
  ) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
      putString("dataId", this@ExampleFableFragmentArgs.dataId)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
      set("dataId", this@ExampleFableFragmentArgs.dataId)
    }

    companion object {
      @JvmStatic
      fun fromBundle(bundle: Bundle): ExampleFableFragmentArgs {
        // Sets the class loader before reading, so parcelled values resolve against this class's
        // loader.
        bundle.classLoader = ExampleFableFragmentArgs::class.java.classLoader
        val __dataId : String?
        if (bundle.containsKey("dataId")) {
          __dataId = bundle.getString("dataId")
          if (__dataId == null) {
            throw IllegalArgumentException("Argument \"dataId\" is marked as non-null but was passed a null value.")
          }
        } else {
          __dataId = "someId"
        }
        return ExampleFableFragmentArgs(__dataId)
      }

      @JvmStatic
      fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ExampleFableFragmentArgs {
        val __dataId : String?
        if (savedStateHandle.contains("dataId")) {
          __dataId = savedStateHandle["dataId"]
          if (__dataId == null) {
            throw IllegalArgumentException("Argument \"dataId\" is marked as non-null but was passed a null value")
          }
        } else {
          __dataId = "someId"
        }
        return ExampleFableFragmentArgs(__dataId)
      }
    }
}
