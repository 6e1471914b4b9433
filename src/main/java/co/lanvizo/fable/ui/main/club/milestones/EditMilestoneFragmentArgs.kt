/*
 * Carries the arguments for a milestone-editing screen and converts them to and from a Bundle or a
 * SavedStateHandle under the same snake_case keys. toBundle and toSavedStateHandle write every
 * field, picking Parcelable or Serializable storage for Club and Milestone by checking their
 * classes at runtime. fromBundle and fromSavedStateHandle read the fields back. Reading requires
 * milestone_num and a non-null club, while milestone and the four prev/next strings become null
 * when their keys are absent. Writer and readers share literal key strings, so renaming a key on
 * one side alone breaks the round trip.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Club
import co.lanvizo.data.Milestone
import java.io.Serializable

/**
 * Only milestoneNum and club must be supplied. The other five properties default to null, so
 * callers can pass just the ones that apply.
 */
data class EditMilestoneFragmentArgs(
  val milestoneNum: Int,
  val club: Club,
  val milestone: Milestone? = null,
  val prevMilestoneDate: String? = null,
  val nextMilestoneDate: String? = null,
  val prevMilestoneChapterId: String? = null,
  val nextMilestoneChapterId: String? = null,
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply {
    // The check runs on the Milestone class, not on the value, so the branch is fixed by the
    // type's interfaces. A null milestone is still written under its key, and fromBundle then
    // finds the key and yields null.
    if (Parcelable::class.java.isAssignableFrom(Milestone::class.java)) {
      putParcelable("milestone", milestone as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Milestone::class.java)) {
      putSerializable("milestone", milestone as Serializable?)
    }
    // Stored as a primitive int, so fromBundle reads it back with getInt.
    putInt("milestone_num", this@EditMilestoneFragmentArgs.milestoneNum)
    // Unlike the optional milestone, the required club has no silent fallback. A Club type that is
    // neither Parcelable nor Serializable makes the whole conversion throw.
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      putParcelable("club", this@EditMilestoneFragmentArgs.club as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      putSerializable("club", this@EditMilestoneFragmentArgs.club as Serializable)
    } else {
      throw UnsupportedOperationException(Club::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // putString with a null value still records the key. fromBundle turns that back into null, the
    // same result as a missing key.
    putString("prev_milestone_date", this@EditMilestoneFragmentArgs.prevMilestoneDate)
    putString("next_milestone_date", this@EditMilestoneFragmentArgs.nextMilestoneDate)
    putString("prev_milestone_chapter_id", this@EditMilestoneFragmentArgs.prevMilestoneChapterId)
    putString("next_milestone_chapter_id", this@EditMilestoneFragmentArgs.nextMilestoneChapterId)
  }

  /**
   * Mirrors toBundle key for key with SavedStateHandle.set. Any change to the keys or type rules
   * must be made in both writers and both readers.
   */
  fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
    if (Parcelable::class.java.isAssignableFrom(Milestone::class.java)) {
      set("milestone", milestone as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Milestone::class.java)) {
      set("milestone", milestone as Serializable?)
    }
    set("milestone_num", this@EditMilestoneFragmentArgs.milestoneNum)
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      set("club", this@EditMilestoneFragmentArgs.club as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      set("club", this@EditMilestoneFragmentArgs.club as Serializable)
    } else {
      throw UnsupportedOperationException(Club::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    set("prev_milestone_date", this@EditMilestoneFragmentArgs.prevMilestoneDate)
    set("next_milestone_date", this@EditMilestoneFragmentArgs.nextMilestoneDate)
    set("prev_milestone_chapter_id", this@EditMilestoneFragmentArgs.prevMilestoneChapterId)
    set("next_milestone_chapter_id", this@EditMilestoneFragmentArgs.nextMilestoneChapterId)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditMilestoneFragmentArgs {
      // The bundle's class loader is set before any value is read, so the app's Parcelable Club
      // and Milestone classes can be resolved when the bundle is unparcelled.
      bundle.classLoader = EditMilestoneFragmentArgs::class.java.classLoader
      val __milestone : Milestone?
      if (bundle.containsKey("milestone")) {
        if (Parcelable::class.java.isAssignableFrom(Milestone::class.java) ||
            Serializable::class.java.isAssignableFrom(Milestone::class.java)) {
          // The stored object is cast to a nullable Milestone, so a key written with a null value
          // comes back as null rather than failing.
          __milestone = bundle.get("milestone") as Milestone?
        } else {
          throw UnsupportedOperationException(Milestone::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __milestone = null
      }
      val __milestoneNum : Int
      if (bundle.containsKey("milestone_num")) {
        __milestoneNum = bundle.getInt("milestone_num")
      } else {
        // There is no default value, so a bundle without milestone_num fails here instead of
        // silently taking getInt's 0.
        throw IllegalArgumentException("Required argument \"milestone_num\" is missing and does not have an android:defaultValue")
      }
      val __club : Club?
      if (bundle.containsKey("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          __club = bundle.get("club") as Club?
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // club is non-null in the constructor, so a present key holding null is rejected. toBundle
        // never writes that case, but a bundle built elsewhere can.
        if (__club == null) {
          throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
      }
      val __prevMilestoneDate : String?
      if (bundle.containsKey("prev_milestone_date")) {
        // Like the other three optional strings, this keeps a stored null, and an absent key also
        // gives null.
        __prevMilestoneDate = bundle.getString("prev_milestone_date")
      } else {
        __prevMilestoneDate = null
      }
      val __nextMilestoneDate : String?
      if (bundle.containsKey("next_milestone_date")) {
        __nextMilestoneDate = bundle.getString("next_milestone_date")
      } else {
        __nextMilestoneDate = null
      }
      val __prevMilestoneChapterId : String?
      if (bundle.containsKey("prev_milestone_chapter_id")) {
        __prevMilestoneChapterId = bundle.getString("prev_milestone_chapter_id")
      } else {
        __prevMilestoneChapterId = null
      }
      val __nextMilestoneChapterId : String?
      if (bundle.containsKey("next_milestone_chapter_id")) {
        __nextMilestoneChapterId = bundle.getString("next_milestone_chapter_id")
      } else {
        __nextMilestoneChapterId = null
      }
      // The constructor takes milestoneNum first and club second, which is the reverse of the
      // order the values are read above.
      return EditMilestoneFragmentArgs(__milestoneNum, __club, __milestone, __prevMilestoneDate,
          __nextMilestoneDate, __prevMilestoneChapterId, __nextMilestoneChapterId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditMilestoneFragmentArgs {
      val __milestone : Milestone?
      if (savedStateHandle.contains("milestone")) {
        if (Parcelable::class.java.isAssignableFrom(Milestone::class.java) ||
            Serializable::class.java.isAssignableFrom(Milestone::class.java)) {
          __milestone = savedStateHandle.get<Milestone?>("milestone")
        } else {
          throw UnsupportedOperationException(Milestone::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __milestone = null
      }
      val __milestoneNum : Int?
      if (savedStateHandle.contains("milestone_num")) {
        // SavedStateHandle holds boxed values, so the Int is read as nullable. A stored null has
        // to be rejected explicitly, whereas getInt in fromBundle can never return null.
        __milestoneNum = savedStateHandle["milestone_num"]
        if (__milestoneNum == null) {
          throw IllegalArgumentException("Argument \"milestone_num\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"milestone_num\" is missing and does not have an android:defaultValue")
      }
      val __club : Club?
      if (savedStateHandle.contains("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          // The type argument only sets the static type of the result. A key present with a null
          // value passes this line and is caught by the check below.
          __club = savedStateHandle.get<Club?>("club")
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__club == null) {
          throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
      }
      val __prevMilestoneDate : String?
      if (savedStateHandle.contains("prev_milestone_date")) {
        // The String type is inferred from the target variable. Both a null value and an absent
        // key end as null.
        __prevMilestoneDate = savedStateHandle["prev_milestone_date"]
      } else {
        __prevMilestoneDate = null
      }
      val __nextMilestoneDate : String?
      if (savedStateHandle.contains("next_milestone_date")) {
        __nextMilestoneDate = savedStateHandle["next_milestone_date"]
      } else {
        __nextMilestoneDate = null
      }
      val __prevMilestoneChapterId : String?
      if (savedStateHandle.contains("prev_milestone_chapter_id")) {
        __prevMilestoneChapterId = savedStateHandle["prev_milestone_chapter_id"]
      } else {
        __prevMilestoneChapterId = null
      }
      val __nextMilestoneChapterId : String?
      if (savedStateHandle.contains("next_milestone_chapter_id")) {
        __nextMilestoneChapterId = savedStateHandle["next_milestone_chapter_id"]
      } else {
        __nextMilestoneChapterId = null
      }
      return EditMilestoneFragmentArgs(__milestoneNum, __club, __milestone, __prevMilestoneDate,
          __nextMilestoneDate, __prevMilestoneChapterId, __nextMilestoneChapterId)
    }
  }
}
