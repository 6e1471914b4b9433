/*
 * Holds the nullable job id for navigation and stores it under the key "job_id" in a Bundle or a
 * SavedStateHandle. The key must be present when reading it back, but its value may be null. For
 * example, toBundle() on args with a null id still writes the key, so fromBundle reads it back as
 * null and does not throw.
 */
package co.lanvizo.fable.ui.main.contacts

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class InviteSuggestionsFragmentArgs(
  public val jobId: String?,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("job_id", this.jobId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("job_id", this.jobId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InviteSuggestionsFragmentArgs {
      // Sets the class loader so that the bundle's contents unparcel with this app's classes.
      bundle.setClassLoader(InviteSuggestionsFragmentArgs::class.java.classLoader)
      val __jobId : String?
      if (bundle.containsKey("job_id")) {
        // A key that is present with a null value gives a null jobId here.
        __jobId = bundle.getString("job_id")
      } else {
        // Only a missing key fails, because there is no default value to fall back on.
        throw IllegalArgumentException("Required argument \"job_id\" is missing and does not have an android:defaultValue")
      }
      return InviteSuggestionsFragmentArgs(__jobId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InviteSuggestionsFragmentArgs {
      val __jobId : String?
      if (savedStateHandle.contains("job_id")) {
        // The stored value is read back as String?, matching the type of the field.
        __jobId = savedStateHandle["job_id"]
      } else {
        throw IllegalArgumentException("Required argument \"job_id\" is missing and does not have an android:defaultValue")
      }
      return InviteSuggestionsFragmentArgs(__jobId)
    }
  }
}
