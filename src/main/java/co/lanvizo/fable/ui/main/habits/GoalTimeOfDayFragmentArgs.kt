/*
 * Converts the single required origin argument between a typed object and a Bundle or
 * SavedStateHandle, always under the key "origin". Whether origin is written as a Parcelable or a
 * Serializable is decided at runtime from the interfaces HabitsOrigin implements. If it implements
 * neither, every method throws UnsupportedOperationException. When reading, a missing key or a
 * null value throws IllegalArgumentException, so a constructed instance always has a non-null
 * origin. The same rules apply to the Bundle and SavedStateHandle pairs.
 */
package co.lanvizo.fable.ui.main.habits

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.HabitsOrigin
import java.io.Serializable

data class GoalTimeOfDayFragmentArgs(
  val origin: HabitsOrigin
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable)
    } else {
      throw UnsupportedOperationException(HabitsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable)
    } else {
      throw UnsupportedOperationException(HabitsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GoalTimeOfDayFragmentArgs {
      // The class loader is set before reading, so a parcelled HabitsOrigin can be rebuilt with
      // this app's classes.
      bundle.setClassLoader(GoalTimeOfDayFragmentArgs::class.java.getClassLoader())
      val __origin : HabitsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
          // One untyped get covers both storage forms, because the value is read back as whatever
          // object was stored and then cast.
          __origin = bundle.get("origin") as HabitsOrigin?
        } else {
          throw UnsupportedOperationException(HabitsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If the key is present but holds null, the call is rejected here rather than producing a
        // null origin.
        if (__origin == null) {
          throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default, so an absent key always fails instead of falling back.
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      return GoalTimeOfDayFragmentArgs(__origin)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GoalTimeOfDayFragmentArgs {
      val __origin : HabitsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
          // This mirrors fromBundle, except that SavedStateHandle needs no class loader setup and
          // uses a typed get.
          __origin = savedStateHandle.get<HabitsOrigin?>("origin")
        } else {
          throw UnsupportedOperationException(HabitsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__origin == null) {
          throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      return GoalTimeOfDayFragmentArgs(__origin)
    }
  }
}
