/*
 * Carries the eight navigation arguments for the room thread screen and converts them to and from
 * a Bundle and a SavedStateHandle under fixed string keys. Each writer stores a field under a key
 * equal to its property name, and the matching reader looks up the same key, so renaming a key in
 * one method of a pair means renaming it in the other. Custom types are stored as Parcelable when
 * their class implements it, otherwise as Serializable, and the readers accept either form.
 * Reading throws IllegalArgumentException when a required key is absent or a non-null field holds
 * null. The two optional fields fall back to null.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ThreadParentType
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * roomId is nullable yet has no default, so both readers require its key to be present while still
 * allowing a null value; threadParentClubMember and isFromNotificationType default to null and are
 * the only fields that may be left out of the source entirely.
 */
data class RoomThreadFragmentArgs(
    val clubId: String,
    val clubBookId: String,
    val roomId: String?,
    val threadId: String,
    val threadType: ThreadParentType,
    val isFromMainRoomScreen: Boolean,
    val threadParentClubMember: ClubMember? = null,
    val isFromNotificationType: String? = null
): NavArgs {
  /**
   * The suppression covers the casts below, which are reached only after the isAssignableFrom
   * check has shown that the class implements the target interface.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("clubId", this.clubId)
    result.putString("clubBookId", this.clubBookId)
    result.putString("roomId", this.roomId)
    result.putString("threadId", this.threadId)
    // Parcelable is tested before Serializable, so a class implementing both is written as
    // Parcelable; the branch depends only on the class, not on the value, so every call takes the
    // same one.
    if (Parcelable::class.java.isAssignableFrom(ThreadParentType::class.java)) {
      result.putParcelable("threadType", this.threadType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ThreadParentType::class.java)) {
      result.putSerializable("threadType", this.threadType as Serializable)
    } else {
      // Reached when ThreadParentType implements neither interface; since threadType is required,
      // no Bundle is returned in that case.
      throw UnsupportedOperationException(ThreadParentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null threadParentClubMember is still written, so the key exists and fromBundle reads it
    // back as null rather than treating it as absent.
    if (Parcelable::class.java.isAssignableFrom(ClubMember::class.java)) {
      result.putParcelable("threadParentClubMember", this.threadParentClubMember as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ClubMember::class.java)) {
      result.putSerializable("threadParentClubMember", this.threadParentClubMember as
          Serializable?)
    }
    // putBoolean always stores a value, so fromBundle's containsKey check for this key passes on
    // any Bundle produced by this method.
    result.putBoolean("isFromMainRoomScreen", this.isFromMainRoomScreen)
    result.putString("isFromNotificationType", this.isFromNotificationType)
    return result
  }

  /**
   * Mirrors toBundle key for key, so a handle built here can be read by fromSavedStateHandle; set
   * also records null values, which keeps the required roomId key present when roomId is null.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("clubId", this.clubId)
    result.set("clubBookId", this.clubBookId)
    result.set("roomId", this.roomId)
    result.set("threadId", this.threadId)
    if (Parcelable::class.java.isAssignableFrom(ThreadParentType::class.java)) {
      result.set("threadType", this.threadType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ThreadParentType::class.java)) {
      result.set("threadType", this.threadType as Serializable)
    } else {
      throw UnsupportedOperationException(ThreadParentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ClubMember::class.java)) {
      result.set("threadParentClubMember", this.threadParentClubMember as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ClubMember::class.java)) {
      result.set("threadParentClubMember", this.threadParentClubMember as Serializable?)
    }
    result.set("isFromMainRoomScreen", this.isFromMainRoomScreen)
    result.set("isFromNotificationType", this.isFromNotificationType)
    return result
  }

  /**
   * Both readers validate keys in the order the fields are read and stop at the first failure, so
   * a source missing both clubId and threadId reports only clubId.
   */
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RoomThreadFragmentArgs {
      // The Bundle's class loader is set to the app's own, so that Parcelable or Serializable
      // values of app classes such as ClubMember can be unmarshalled when read below.
      bundle.setClassLoader(RoomThreadFragmentArgs::class.java.classLoader)
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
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
      // roomId must exist as a key, but no null check follows, so a stored null passes through as
      // a null roomId.
      val __roomId : String?
      if (bundle.containsKey("roomId")) {
        __roomId = bundle.getString("roomId")
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      val __threadId : String?
      if (bundle.containsKey("threadId")) {
        __threadId = bundle.getString("threadId")
        if (__threadId == null) {
          throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
      }
      val __threadType : ThreadParentType?
      if (bundle.containsKey("threadType")) {
        // This test guards the cast below, which succeeds whichever interface toBundle used; a
        // value of some other type under this key throws ClassCastException instead of
        // IllegalArgumentException.
        if (Parcelable::class.java.isAssignableFrom(ThreadParentType::class.java) ||
                            Serializable::class.java.isAssignableFrom(ThreadParentType::class.java)) {
          __threadType = bundle.get("threadType") as ThreadParentType?
        } else {
          throw UnsupportedOperationException(ThreadParentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__threadType == null) {
          throw IllegalArgumentException("Argument \"threadType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"threadType\" is missing and does not have an android:defaultValue")
      }
      // An absent key yields null, and a present key holding null also yields null without error,
      // unlike threadType.
      val __threadParentClubMember : ClubMember?
      if (bundle.containsKey("threadParentClubMember")) {
        if (Parcelable::class.java.isAssignableFrom(ClubMember::class.java) ||
            Serializable::class.java.isAssignableFrom(ClubMember::class.java)) {
          __threadParentClubMember = bundle.get("threadParentClubMember") as ClubMember?
        } else {
          throw UnsupportedOperationException(ClubMember::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __threadParentClubMember = null
      }
      val __isFromMainRoomScreen : Boolean
      if (bundle.containsKey("isFromMainRoomScreen")) {
        // getBoolean would return false for a missing key, so the containsKey check above is what
        // makes this argument required.
        __isFromMainRoomScreen = bundle.getBoolean("isFromMainRoomScreen")
      } else {
        throw IllegalArgumentException("Required argument \"isFromMainRoomScreen\" is missing and does not have an android:defaultValue")
      }
      // A Bundle without this key and one holding null under it both give null here.
      val __isFromNotificationType: String? = if (bundle.containsKey("isFromNotificationType")) {
        bundle.getString("isFromNotificationType")
      } else {
        null
      }
      // isFromMainRoomScreen is read after threadParentClubMember but passed before it, matching
      // the constructor's declared parameter order.
      return RoomThreadFragmentArgs(__clubId, __clubBookId, __roomId, __threadId, __threadType, __isFromMainRoomScreen, __threadParentClubMember, __isFromNotificationType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoomThreadFragmentArgs {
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
      val __roomId : String?
      if (savedStateHandle.contains("roomId")) {
        __roomId = savedStateHandle["roomId"]
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      val __threadId : String?
      if (savedStateHandle.contains("threadId")) {
        __threadId = savedStateHandle["threadId"]
        if (__threadId == null) {
          throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
      }
      val __threadType : ThreadParentType?
      if (savedStateHandle.contains("threadType")) {
        if (Parcelable::class.java.isAssignableFrom(ThreadParentType::class.java) ||
                            Serializable::class.java.isAssignableFrom(ThreadParentType::class.java)) {
          __threadType = savedStateHandle["threadType"]
        } else {
          throw UnsupportedOperationException(ThreadParentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__threadType == null) {
          throw IllegalArgumentException("Argument \"threadType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"threadType\" is missing and does not have an android:defaultValue")
      }
      val __threadParentClubMember : ClubMember?
      if (savedStateHandle.contains("threadParentClubMember")) {
        if (Parcelable::class.java.isAssignableFrom(ClubMember::class.java) ||
            Serializable::class.java.isAssignableFrom(ClubMember::class.java)) {
          __threadParentClubMember = savedStateHandle["threadParentClubMember"]
        } else {
          throw UnsupportedOperationException(ClubMember::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __threadParentClubMember = null
      }
      // Declared Boolean? here, unlike in fromBundle, because the handle can hold null under this
      // key; a stored null is then rejected, while a stored false passes.
      val __isFromMainRoomScreen : Boolean?
      if (savedStateHandle.contains("isFromMainRoomScreen")) {
        __isFromMainRoomScreen = savedStateHandle["isFromMainRoomScreen"]
        if (__isFromMainRoomScreen == null) {
          throw IllegalArgumentException("Argument \"isFromMainRoomScreen\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isFromMainRoomScreen\" is missing and does not have an android:defaultValue")
      }
      // As in fromBundle, a missing key and a stored null both give null.
      val __isFromNotificationType : String? = if (savedStateHandle.contains("isFromNotificationType")) {
        savedStateHandle["isFromNotificationType"]
      } else {
        null
      }
      // The earlier null checks smart-cast the nullable locals, so the constructor's non-null
      // parameters accept them.
      return RoomThreadFragmentArgs(__clubId, __clubBookId, __roomId, __threadId, __threadType,
          __isFromMainRoomScreen, __threadParentClubMember, __isFromNotificationType)
    }
  }
}
