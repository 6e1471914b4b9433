/*
 * Holds the dialog's three navigation arguments and converts them to and from a Bundle and a
 * SavedStateHandle under the keys "clubId", "clubBookId" and "fromChat". Both readers need the two
 * string ids present and non-null and throw IllegalArgumentException otherwise, while a missing
 * fromChat falls back to false. Both writers always store all three keys, so a write followed by a
 * read gives back an equal instance.
 */
package co.lanvizo.fable.ui.main.club

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UpdateProfileOnboardingPrimerDialogFragmentArgs(
  val clubId: String,
  val clubBookId: String,
  val fromChat: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("clubId", this.clubId)
    __result.putString("clubBookId", this.clubBookId)
    __result.putBoolean("fromChat", this.fromChat)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result["clubId"] = this.clubId
    __result["clubBookId"] = this.clubBookId
    __result["fromChat"] = this.fromChat
    return __result
  }


  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UpdateProfileOnboardingPrimerDialogFragmentArgs {
      // The class loader is set before any read so the Bundle unparcels its contents with this
      // class's loader.
      bundle.classLoader =
          UpdateProfileOnboardingPrimerDialogFragmentArgs::class.java.classLoader
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
        // A key that is present but holds null gets its own message, separate from the missing-key
        // case. Both cases end in an exception.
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
      // Bundle.getBoolean returns a primitive, so this path never sees a null fromChat. Only the
      // key's absence picks the default.
      if (bundle.containsKey("fromChat")) {
        __fromChat = bundle.getBoolean("fromChat")
      } else {
        __fromChat = false
      }
      // For example, a Bundle holding clubId "a" and clubBookId "b" but no fromChat yields an
      // instance of ("a", "b", false).
      return UpdateProfileOnboardingPrimerDialogFragmentArgs(__clubId, __clubBookId, __fromChat)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        UpdateProfileOnboardingPrimerDialogFragmentArgs {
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
      // Unlike the Bundle path, the handle returns a nullable object, so an explicitly stored null
      // fromChat is rejected here rather than treated as false.
      val __fromChat : Boolean?
      if (savedStateHandle.contains("fromChat")) {
        __fromChat = savedStateHandle["fromChat"]
        if (__fromChat == null) {
          throw IllegalArgumentException("Argument \"fromChat\" of type boolean does not support null values")
        }
      } else {
        __fromChat = false
      }
      return UpdateProfileOnboardingPrimerDialogFragmentArgs(__clubId, __clubBookId, __fromChat)
    }
  }
}
