/*
 * Holds the poll screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys club_id, room_id and poll_type. Both readers apply the same
 * rules. Club and room ids must be present and non-null or an IllegalArgumentException is thrown,
 * while an absent poll type becomes null. Writers and readers share the same keys, so a value
 * written and read back compares equal.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PollCreateFragmentArgs(
  val clubId: String,
  val roomId: String,
  val pollType: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("club_id", this.clubId)
    result.putString("room_id", this.roomId)
    // A null poll type is still stored under its key, and fromBundle then reads it back as null.
    result.putString("poll_type", this.pollType)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("club_id", this.clubId)
    result.set("room_id", this.roomId)
    result.set("poll_type", this.pollType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PollCreateFragmentArgs {
      // The class loader is set before any read so the bundle's contents are unparcelled with this
      // app's classes.
      bundle.setClassLoader(PollCreateFragmentArgs::class.java.classLoader)
      val __clubId : String?
      if (bundle.containsKey("club_id")) {
        __clubId = bundle.getString("club_id")
        // A key present but holding null gets its own message, distinct from a missing key.
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"club_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"club_id\" is missing and does not have an android:defaultValue")
      }
      val __roomId : String?
      if (bundle.containsKey("room_id")) {
        __roomId = bundle.getString("room_id")
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"room_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"room_id\" is missing and does not have an android:defaultValue")
      }
      val __pollType : String?
      if (bundle.containsKey("poll_type")) {
        // Unlike the ids, a present-but-null poll type is accepted as null.
        __pollType = bundle.getString("poll_type")
      } else {
        __pollType = null
      }
      return PollCreateFragmentArgs(__clubId, __roomId, __pollType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PollCreateFragmentArgs {
      // This mirrors fromBundle check for check, so arguments restored from saved state follow the
      // same validation.
      val __clubId : String?
      if (savedStateHandle.contains("club_id")) {
        __clubId = savedStateHandle["club_id"]
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"club_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"club_id\" is missing and does not have an android:defaultValue")
      }
      val __roomId : String?
      if (savedStateHandle.contains("room_id")) {
        __roomId = savedStateHandle["room_id"]
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"room_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"room_id\" is missing and does not have an android:defaultValue")
      }
      val __pollType : String?
      if (savedStateHandle.contains("poll_type")) {
        // If the key exists with a null value, the poll type is null, the same as when it is
        // absent.
        __pollType = savedStateHandle["poll_type"]
      } else {
        __pollType = null
      }
      return PollCreateFragmentArgs(__clubId, __roomId, __pollType)
    }
  }
}
