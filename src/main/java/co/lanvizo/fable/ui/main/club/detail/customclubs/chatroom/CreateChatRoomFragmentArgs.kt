/*
 * Carries the arguments for the chat-room creation screen between navigation and the fragment, as
 * a Bundle or a SavedStateHandle. The write methods store each property under a key equal to its
 * name, and the read methods look up those same keys, so both sides must change together. Reading
 * throws IllegalArgumentException when a required key is absent or a non-null argument holds null.
 * clubModType is the one key that may be missing, and then it becomes UNKNOWN.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.ModeratorType
import java.io.Serializable

/**
 * clubId and clubBookId must be non-null. roomId, title, emoji and description may hold null, but
 * their keys must still be present when reading.
 */
data class CreateChatRoomFragmentArgs(
  val clubId: String,
  val roomId: String?,
  val title: String?,
  val emoji: String?,
  val description: String?,
  val clubBookId: String,
  val clubModType: ModeratorType = ModeratorType.UNKNOWN,
) : NavArgs {
  /**
   * Nullable strings are written even when null, so the key always exists. For example, roomId =
   * null still lets fromBundle pass its containsKey check and give back a null roomId.
   */
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("clubId", this.clubId)
    __result.putString("roomId", this.roomId)
    __result.putString("title", this.title)
    __result.putString("emoji", this.emoji)
    __result.putString("description", this.description)
    __result.putString("clubBookId", this.clubBookId)
    // clubModType is stored as Parcelable if ModeratorType implements it, otherwise as
    // Serializable (a Kotlin enum class takes this second branch). If neither applies, the key is
    // not written and reading falls back to UNKNOWN.
    if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      __result.putParcelable("clubModType", this.clubModType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      __result.putSerializable("clubModType", this.clubModType as Serializable)
    }
    return __result
  }

  /**
   * Uses the same keys and branch order as toBundle. Null strings are set explicitly, so
   * contains() is true for them when fromSavedStateHandle reads them back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result["clubId"] = this.clubId
    __result["roomId"] = this.roomId
    __result["title"] = this.title
    __result["emoji"] = this.emoji
    __result["description"] = this.description
    __result["clubBookId"] = this.clubBookId
    if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      __result["clubModType"] = this.clubModType as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      __result["clubModType"] = this.clubModType as Serializable
    }
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateChatRoomFragmentArgs {
      // Sets the class loader before any reads, so a Parcelable or Serializable clubModType is
      // unmarshalled with this app's classes.
      bundle.classLoader = CreateChatRoomFragmentArgs::class.java.classLoader
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __roomId : String?
      if (bundle.containsKey("roomId")) {
        __roomId = bundle.getString("roomId")
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __emoji : String?
      if (bundle.containsKey("emoji")) {
        __emoji = bundle.getString("emoji")
      } else {
        throw IllegalArgumentException("Required argument \"emoji\" is missing and does not have an android:defaultValue")
      }
      val __description : String?
      if (bundle.containsKey("description")) {
        __description = bundle.getString("description")
      } else {
        throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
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
      val __clubModType : ModeratorType?
      if (bundle.containsKey("clubModType")) {
        if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java) ||
            Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
          // If the stored value is non-null but not a ModeratorType, this cast throws
          // ClassCastException rather than IllegalArgumentException.
          __clubModType = bundle.get("clubModType") as ModeratorType?
          if (__clubModType == null) {
            throw IllegalArgumentException("Argument \"clubModType\" is marked as non-null but was passed a null value.")
          }
        } else {
          // Reached only when ModeratorType implements neither interface and the bundle still
          // contains the key.
          throw UnsupportedOperationException(ModeratorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Matches the constructor default, so a bundle written without clubModType reads back the
        // same value as one built without it.
        __clubModType = ModeratorType.UNKNOWN
      }
      return CreateChatRoomFragmentArgs(__clubId, __roomId, __title, __emoji, __description,
          __clubBookId, __clubModType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateChatRoomFragmentArgs {
      val __clubId : String?
      if (savedStateHandle.contains("clubId")) {
        __clubId = savedStateHandle["clubId"]
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __roomId : String?
      if (savedStateHandle.contains("roomId")) {
        __roomId = savedStateHandle["roomId"]
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __emoji : String?
      if (savedStateHandle.contains("emoji")) {
        __emoji = savedStateHandle["emoji"]
      } else {
        throw IllegalArgumentException("Required argument \"emoji\" is missing and does not have an android:defaultValue")
      }
      val __description : String?
      if (savedStateHandle.contains("description")) {
        __description = savedStateHandle["description"]
      } else {
        throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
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
      val __clubModType : ModeratorType?
      if (savedStateHandle.contains("clubModType")) {
        if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java) ||
            Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
          __clubModType = savedStateHandle["clubModType"]
          if (__clubModType == null) {
            throw IllegalArgumentException("Argument \"clubModType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ModeratorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key gives UNKNOWN here as well, keeping the two read paths in agreement.
        __clubModType = ModeratorType.UNKNOWN
      }
      return CreateChatRoomFragmentArgs(__clubId, __roomId, __title, __emoji, __description,
          __clubBookId, __clubModType)
    }
  }
}
