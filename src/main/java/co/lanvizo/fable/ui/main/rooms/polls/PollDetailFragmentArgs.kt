/*
 * Carries the two required string arguments for the poll detail screen, clubId and pollId, and
 * converts them to and from a Bundle or a SavedStateHandle under the same key names. The two
 * factories in the companion check that each key is present and non-null, throwing
 * IllegalArgumentException otherwise, so writing with toBundle and reading back with fromBundle
 * gives an equal instance.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PollDetailFragmentArgs(
  val clubId: String,
  val pollId: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("clubId", this.clubId)
    result.putString("pollId", this.pollId)
    return result
  }

  /**
   * Builds a new handle holding the same two keys, in the form fromSavedStateHandle reads back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("clubId", this.clubId)
    result.set("pollId", this.pollId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PollDetailFragmentArgs {
      bundle.classLoader = PollDetailFragmentArgs::class.java.classLoader
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
        // A key that is present but holds null is rejected separately from a missing key, so the
        // two failures give different messages.
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __pollId : String?
      if (bundle.containsKey("pollId")) {
        __pollId = bundle.getString("pollId")
        if (__pollId == null) {
          throw IllegalArgumentException("Argument \"pollId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pollId\" is missing and does not have an android:defaultValue")
      }
      // Both checks have passed by this point, so the nullable locals are smart-cast to String for
      // the constructor.
      return PollDetailFragmentArgs(__clubId, __pollId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PollDetailFragmentArgs {
      // Follows the same presence-then-null order as fromBundle, but reads through the handle, and
      // its null messages have no trailing period.
      val __clubId : String?
      if (savedStateHandle.contains("clubId")) {
        __clubId = savedStateHandle["clubId"]
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __pollId : String?
      if (savedStateHandle.contains("pollId")) {
        __pollId = savedStateHandle["pollId"]
        if (__pollId == null) {
          throw IllegalArgumentException("Argument \"pollId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pollId\" is missing and does not have an android:defaultValue")
      }
      return PollDetailFragmentArgs(__clubId, __pollId)
    }
  }
}
