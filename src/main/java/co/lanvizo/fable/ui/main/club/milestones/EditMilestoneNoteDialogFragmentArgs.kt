/*
 * Holds the three navigation arguments of the note dialog (moderator, optional note,
 * moderatorType) and converts them to and from a Bundle or a SavedStateHandle. When writing, it
 * checks at runtime whether User and ModeratorType implement Parcelable or Serializable and stores
 * each value that way, throwing UnsupportedOperationException if neither applies. When reading, it
 * requires all three keys to be present; moderator and moderatorType must be non-null, while note
 * may hold null. The string keys must match exactly between the writers and the readers.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import co.lanvizo.data.ModeratorType
import co.lanvizo.data.User

import java.io.Serializable

data class EditMilestoneNoteDialogFragmentArgs(
  val moderator: User,
  val note: String?,
  val moderatorType: ModeratorType
) : NavArgs {
  /**
   * Silences the cast warning; the isAssignableFrom checks decide at runtime which cast actually
   * runs.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
      result.putParcelable("moderator", this.moderator as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
      result.putSerializable("moderator", this.moderator as Serializable)
    } else {
      throw UnsupportedOperationException(User::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Written even when null, so the "note" key always exists and fromBundle, which requires the
    // key, accepts it.
    result.putString("note", this.note)
    if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      result.putParcelable("moderatorType", this.moderatorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      result.putSerializable("moderatorType", this.moderatorType as Serializable)
    } else {
      throw UnsupportedOperationException(ModeratorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same Parcelable-then-Serializable choice as toBundle, but stores the values in a new
   * SavedStateHandle.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
      result.set("moderator", this.moderator as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
      result.set("moderator", this.moderator as Serializable)
    } else {
      throw UnsupportedOperationException(User::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Null is stored under the key here too, so fromSavedStateHandle's contains check passes.
    result.set("note", this.note)
    if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      result.set("moderatorType", this.moderatorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      result.set("moderatorType", this.moderatorType as Serializable)
    } else {
      throw UnsupportedOperationException(ModeratorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditMilestoneNoteDialogFragmentArgs {
      // Sets this class's class loader on the bundle so the stored User and ModeratorType can be
      // rebuilt from their app classes when read.
      bundle.classLoader = EditMilestoneNoteDialogFragmentArgs::class.java.classLoader
      val __moderator : User?
      if (bundle.containsKey("moderator")) {
        if (Parcelable::class.java.isAssignableFrom(User::class.java) ||
            Serializable::class.java.isAssignableFrom(User::class.java)) {
          // The value is fetched untyped and then cast, so a value of another type under this key
          // throws ClassCastException.
          __moderator = bundle.get("moderator") as User?
        } else {
          throw UnsupportedOperationException(User::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected in the same way as a missing key.
        if (__moderator == null) {
          throw IllegalArgumentException("Argument \"moderator\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"moderator\" is missing and does not have an android:defaultValue")
      }
      val __note : String?
      if (bundle.containsKey("note")) {
        // A present key holding null gives a null note, which is allowed.
        __note = bundle.getString("note")
      } else {
        throw IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue")
      }
      val __moderatorType : ModeratorType?
      if (bundle.containsKey("moderatorType")) {
        if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java) ||
            Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
          __moderatorType = bundle.get("moderatorType") as ModeratorType?
        } else {
          throw UnsupportedOperationException(ModeratorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__moderatorType == null) {
          throw IllegalArgumentException("Argument \"moderatorType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"moderatorType\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed in constructor order: moderator, note, moderatorType.
      return EditMilestoneNoteDialogFragmentArgs(__moderator, __note, __moderatorType)
    }

    /**
     * Follows fromBundle step for step, but sets no class loader and reads with typed get calls.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EditMilestoneNoteDialogFragmentArgs {
      val __moderator : User?
      if (savedStateHandle.contains("moderator")) {
        if (Parcelable::class.java.isAssignableFrom(User::class.java) ||
            Serializable::class.java.isAssignableFrom(User::class.java)) {
          __moderator = savedStateHandle.get<User?>("moderator")
        } else {
          throw UnsupportedOperationException(User::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__moderator == null) {
          throw IllegalArgumentException("Argument \"moderator\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"moderator\" is missing and does not have an android:defaultValue")
      }
      val __note : String?
      if (savedStateHandle.contains("note")) {
        // As with the bundle, the key must exist, but its value may be null.
        __note = savedStateHandle.get<String?>("note")
      } else {
        throw IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue")
      }
      val __moderatorType : ModeratorType?
      if (savedStateHandle.contains("moderatorType")) {
        if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java) ||
            Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
          __moderatorType = savedStateHandle.get<ModeratorType?>("moderatorType")
        } else {
          throw UnsupportedOperationException(ModeratorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Null is refused here because the moderatorType property is non-null.
        if (__moderatorType == null) {
          throw IllegalArgumentException("Argument \"moderatorType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"moderatorType\" is missing and does not have an android:defaultValue")
      }
      return EditMilestoneNoteDialogFragmentArgs(__moderator, __note, __moderatorType)
    }
  }
}
