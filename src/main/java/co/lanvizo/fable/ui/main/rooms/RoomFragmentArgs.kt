/*
 * Holds the seven navigation arguments for the room screen and converts them to and from a Bundle
 * or a SavedStateHandle, using each property's name as its string key. toBundle pairs with
 * fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle, so renaming a key means
 * changing both the write and the read side. On read, every key is required and a missing key
 * throws IllegalArgumentException. Only milestone and chapter may hold null. Those two are stored
 * as Parcelable or as Serializable, depending on which interface their class implements at
 * runtime; if it implements neither, each conversion throws UnsupportedOperationException.
 */
package co.lanvizo.fable.ui.main.rooms

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Chapter
import co.lanvizo.data.Milestone
import java.io.Serializable

/**
 * Value class with field-by-field equality, so two instances built from the same Bundle compare
 * equal. milestone and chapter are the only fields that keep null through either round trip.
 */
data class RoomFragmentArgs(
  val clubId: String,
  val clubBookId: String,
  val milestone: Milestone?,
  val milestoneNum: Int,
  val roomId: String,
  val chapter: Chapter?,
  val isAllChapter: Boolean
) : NavArgs {
  /**
   * Writes every field, including a null milestone or chapter, so fromBundle always finds all
   * seven keys it requires.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("clubId", this.clubId)
    result.putString("clubBookId", this.clubBookId)
    // The Parcelable test runs first, so a class implementing both interfaces is stored as
    // Parcelable. A null milestone passes the nullable cast and is stored as a null entry, and the
    // key is still present.
    if (Parcelable::class.java.isAssignableFrom(Milestone::class.java)) {
      result.putParcelable("milestone", this.milestone as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Milestone::class.java)) {
      result.putSerializable("milestone", this.milestone as Serializable?)
    } else {
      // Reached only when Milestone implements neither interface; in that case the Bundle is never
      // returned.
      throw UnsupportedOperationException(Milestone::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Stored as a primitive int, which is the form fromBundle's getInt expects.
    result.putInt("milestoneNum", this.milestoneNum)
    result.putString("roomId", this.roomId)
    // Chapter follows the same Parcelable-then-Serializable choice as milestone, with the same
    // null handling.
    if (Parcelable::class.java.isAssignableFrom(Chapter::class.java)) {
      result.putParcelable("chapter", this.chapter as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Chapter::class.java)) {
      result.putSerializable("chapter", this.chapter as Serializable?)
    } else {
      throw UnsupportedOperationException(Chapter::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isAllChapter", this.isAllChapter)
    return result
  }

  /**
   * Mirrors toBundle key for key, so the returned handle satisfies fromSavedStateHandle. Values
   * are set directly and are not wrapped in a Bundle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("clubId", this.clubId)
    result.set("clubBookId", this.clubBookId)
    if (Parcelable::class.java.isAssignableFrom(Milestone::class.java)) {
      // The cast to Parcelable? or Serializable? checks at runtime that the value has the
      // interface type chosen above before it enters the handle.
      result.set("milestone", this.milestone as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Milestone::class.java)) {
      result.set("milestone", this.milestone as Serializable?)
    } else {
      throw UnsupportedOperationException(Milestone::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The Int is stored boxed. fromSavedStateHandle reads it back as Int? and rejects a null.
    result.set("milestoneNum", this.milestoneNum)
    result.set("roomId", this.roomId)
    if (Parcelable::class.java.isAssignableFrom(Chapter::class.java)) {
      result.set("chapter", this.chapter as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Chapter::class.java)) {
      result.set("chapter", this.chapter as Serializable?)
    } else {
      throw UnsupportedOperationException(Chapter::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("isAllChapter", this.isAllChapter)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RoomFragmentArgs {
      // The class loader is set before any read so that app-defined Parcelable or Serializable
      // values such as Milestone and Chapter can be resolved when the Bundle is unmarshalled.
      bundle.classLoader = RoomFragmentArgs::class.java.classLoader
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
        // getString returns null both for a stored null and for a value that is not a String, so
        // both cases end up here. Example: an Int stored under clubId reads as null and throws.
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
      val __milestone : Milestone?
      if (bundle.containsKey("milestone")) {
        // The interface test repeats the write-side rule. bundle.get returns the raw object, and
        // the cast to Milestone? throws ClassCastException if the key holds some other type; a
        // stored null passes through as null.
        if (Parcelable::class.java.isAssignableFrom(Milestone::class.java) ||
            Serializable::class.java.isAssignableFrom(Milestone::class.java)) {
          __milestone = bundle.get("milestone") as Milestone?
        } else {
          throw UnsupportedOperationException(Milestone::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"milestone\" is missing and does not have an android:defaultValue")
      }
      val __milestoneNum : Int
      if (bundle.containsKey("milestoneNum")) {
        // The key is known to be present, but getInt still yields 0 if the stored value is not an
        // int. Example: a Long stored under milestoneNum reads as 0.
        __milestoneNum = bundle.getInt("milestoneNum")
      } else {
        throw IllegalArgumentException("Required argument \"milestoneNum\" is missing and does not have an android:defaultValue")
      }
      val __roomId : String?
      if (bundle.containsKey("roomId")) {
        __roomId = bundle.getString("roomId")
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      val __chapter : Chapter?
      if (bundle.containsKey("chapter")) {
        if (Parcelable::class.java.isAssignableFrom(Chapter::class.java) ||
            Serializable::class.java.isAssignableFrom(Chapter::class.java)) {
          // Same raw read and nullable cast as milestone, so a null chapter is accepted while a
          // wrong type fails the cast.
          __chapter = bundle.get("chapter") as Chapter?
        } else {
          throw UnsupportedOperationException(Chapter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chapter\" is missing and does not have an android:defaultValue")
      }
      val __isAllChapter : Boolean
      if (bundle.containsKey("isAllChapter")) {
        // As with getInt, a present value that is not a boolean reads as false rather than
        // throwing.
        __isAllChapter = bundle.getBoolean("isAllChapter")
      } else {
        throw IllegalArgumentException("Required argument \"isAllChapter\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed positionally in the order of the constructor's declared properties.
      return RoomFragmentArgs(__clubId, __clubBookId, __milestone, __milestoneNum, __roomId,
          __chapter, __isAllChapter)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoomFragmentArgs {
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
      val __milestone : Milestone?
      if (savedStateHandle.contains("milestone")) {
        if (Parcelable::class.java.isAssignableFrom(Milestone::class.java) ||
            Serializable::class.java.isAssignableFrom(Milestone::class.java)) {
          // No null check follows, because milestone is nullable. A handle holding a null
          // milestone is therefore valid input.
          __milestone = savedStateHandle["milestone"]
        } else {
          throw UnsupportedOperationException(Milestone::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"milestone\" is missing and does not have an android:defaultValue")
      }
      val __milestoneNum : Int?
      if (savedStateHandle.contains("milestoneNum")) {
        // The value is read as Int? since the handle holds boxed values. A null cannot fill the
        // Int field, so it throws here.
        __milestoneNum = savedStateHandle["milestoneNum"]
        if (__milestoneNum == null) {
          throw IllegalArgumentException("Argument \"milestoneNum\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"milestoneNum\" is missing and does not have an android:defaultValue")
      }
      val __roomId : String?
      if (savedStateHandle.contains("roomId")) {
        __roomId = savedStateHandle["roomId"]
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      val __chapter : Chapter?
      if (savedStateHandle.contains("chapter")) {
        if (Parcelable::class.java.isAssignableFrom(Chapter::class.java) ||
            Serializable::class.java.isAssignableFrom(Chapter::class.java)) {
          // Mirrors the milestone read: the value is present but may be null, and the interface
          // test still gates the read.
          __chapter = savedStateHandle["chapter"]
        } else {
          throw UnsupportedOperationException(Chapter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chapter\" is missing and does not have an android:defaultValue")
      }
      val __isAllChapter : Boolean?
      if (savedStateHandle.contains("isAllChapter")) {
        // Read as Boolean? for the same boxing reason as milestoneNum, and a null is rejected
        // before construction.
        __isAllChapter = savedStateHandle["isAllChapter"]
        if (__isAllChapter == null) {
          throw IllegalArgumentException("Argument \"isAllChapter\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isAllChapter\" is missing and does not have an android:defaultValue")
      }
      // Reached only after all seven keys have passed their checks, so the result has no missing
      // fields.
      return RoomFragmentArgs(__clubId, __clubBookId, __milestone, __milestoneNum, __roomId,
          __chapter, __isAllChapter)
    }
  }
}
