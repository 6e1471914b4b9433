/*
 * Moves the three arguments of the profile-image onboarding screen in and out of navigation
 * storage. toBundle and toSavedStateHandle store each argument under its own name as the key, and
 * fromBundle and fromSavedStateHandle read those keys back into a new instance, so writers and
 * readers must use the same key strings. clubId and clubBookId are required: either reader throws
 * IllegalArgumentException when one is absent or null. fromChat is optional and falls back to
 * false.
 */
package co.lanvizo.fable.ui.main.profile

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UpdateProfileImageOnboardingFragmentArgs(
  val clubId: String,
  val clubBookId: String,
  val fromChat: Boolean = false,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Keys are the property names; fromBundle looks up exactly these strings.
    result.putString("clubId", this.clubId)
    result.putString("clubBookId", this.clubBookId)
    result.putBoolean("fromChat", this.fromChat)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    // Holds the same keys as toBundle, so fromSavedStateHandle can rebuild the instance from it.
    val result = SavedStateHandle()
    result.set("clubId", this.clubId)
    result.set("clubBookId", this.clubBookId)
    result.set("fromChat", this.fromChat)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UpdateProfileImageOnboardingFragmentArgs {
      // Sets this class's loader on the bundle before its values are read.
      bundle.classLoader = UpdateProfileImageOnboardingFragmentArgs::class.java.classLoader
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
        // A key that is present but holds null is rejected, as is a missing key below.
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __clubBookId : String?
      if (bundle.containsKey("clubBookId")) {
        __clubBookId = bundle.getString("clubBookId")
        if (__clubBookId == null) {
          throw IllegalArgumentException("Argument \"clubBookId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubBookId\" is missing and does not have an android:defaultValue")
      }
      val __fromChat : Boolean
      if (bundle.containsKey("fromChat")) {
        // Bundle.getBoolean gives false for a null or non-boolean value, so this path never
        // throws.
        __fromChat = bundle.getBoolean("fromChat")
      } else {
        // A bundle holding only the two ids yields fromChat = false, the same as the constructor
        // default.
        __fromChat = false
      }
      return UpdateProfileImageOnboardingFragmentArgs(__clubId, __clubBookId, __fromChat)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        UpdateProfileImageOnboardingFragmentArgs {
      val __clubId : String?
      if (savedStateHandle.contains("clubId")) {
        __clubId = savedStateHandle["clubId"]
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __clubBookId : String?
      if (savedStateHandle.contains("clubBookId")) {
        __clubBookId = savedStateHandle["clubBookId"]
        if (__clubBookId == null) {
          throw IllegalArgumentException("Argument \"clubBookId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubBookId\" is missing and does not have an android:defaultValue")
      }
      val __fromChat : Boolean?
      if (savedStateHandle.contains("fromChat")) {
        __fromChat = savedStateHandle["fromChat"]
        // Unlike fromBundle, a fromChat key that is present but null throws here, since the handle
        // stores the null as it is.
        if (__fromChat == null) {
          throw IllegalArgumentException("Argument \"fromChat\" of type boolean does not support null values")
        }
      } else {
        __fromChat = false
      }
      return UpdateProfileImageOnboardingFragmentArgs(__clubId, __clubBookId, __fromChat)
    }
  }
}
