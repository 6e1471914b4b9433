/*
 * Holds the four navigation arguments for the reading-goal edit screen and converts them to and
 * from a Bundle or SavedStateHandle under the keys goal_id, original_goal, year and source. Each
 * reader checks that every key is present and throws IllegalArgumentException if one is absent.
 * goalId and originalGoal may be null, but source may not. The writers and readers must use
 * identical key strings, or a round trip fails.
 */
package co.lanvizo.fable.ui.main.profile

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EditReadingGoalFragmentArgs(
  val goalId: String?,
  val originalGoal: String?,
  val year: Int,
  val source: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // putString accepts null, so a null goalId still creates the key, and fromBundle then reads it
    // back as null rather than throwing for a missing key.
    result.putString("goal_id", this.goalId)
    result.putString("original_goal", this.originalGoal)
    result.putInt("year", this.year)
    result.putString("source", this.source)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same keys as toBundle, so fromSavedStateHandle can rebuild an equal instance from
    // the result.
    result.set("goal_id", this.goalId)
    result.set("original_goal", this.originalGoal)
    result.set("year", this.year)
    result.set("source", this.source)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditReadingGoalFragmentArgs {
      // The bundle's class loader is set before any read, so stored values are unpacked with the
      // loader that loaded this class.
      bundle.classLoader = EditReadingGoalFragmentArgs::class.java.classLoader
      val __goalId : String?
      if (bundle.containsKey("goal_id")) {
        __goalId = bundle.getString("goal_id")
      } else {
        throw IllegalArgumentException("Required argument \"goal_id\" is missing and does not have an android:defaultValue")
      }
      val __originalGoal : String?
      if (bundle.containsKey("original_goal")) {
        __originalGoal = bundle.getString("original_goal")
      } else {
        throw IllegalArgumentException("Required argument \"original_goal\" is missing and does not have an android:defaultValue")
      }
      val __year : Int
      // Only key presence is checked because getInt yields 0 rather than null for a stored value
      // that is not an Int.
      if (bundle.containsKey("year")) {
        __year = bundle.getInt("year")
      } else {
        throw IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue")
      }
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        // A key that is present but holds null still fails, because the constructor takes source
        // as non-null. goal_id and original_goal get no such check.
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      return EditReadingGoalFragmentArgs(__goalId, __originalGoal, __year, __source)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditReadingGoalFragmentArgs {
      val __goalId : String?
      if (savedStateHandle.contains("goal_id")) {
        __goalId = savedStateHandle.get<String?>("goal_id")
      } else {
        throw IllegalArgumentException("Required argument \"goal_id\" is missing and does not have an android:defaultValue")
      }
      val __originalGoal : String?
      if (savedStateHandle.contains("original_goal")) {
        __originalGoal = savedStateHandle.get<String?>("original_goal")
      } else {
        throw IllegalArgumentException("Required argument \"original_goal\" is missing and does not have an android:defaultValue")
      }
      // This is typed Int? because a SavedStateHandle can hold null under a key. For example, year
      // stored as null throws below instead of becoming 0 as on the Bundle path.
      val __year : Int?
      if (savedStateHandle.contains("year")) {
        __year = savedStateHandle["year"]
        if (__year == null) {
          throw IllegalArgumentException("Argument \"year\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue")
      }
      val __source : String?
      if (savedStateHandle.contains("source")) {
        __source = savedStateHandle.get<String?>("source")
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      return EditReadingGoalFragmentArgs(__goalId, __originalGoal, __year, __source)
    }
  }
}
