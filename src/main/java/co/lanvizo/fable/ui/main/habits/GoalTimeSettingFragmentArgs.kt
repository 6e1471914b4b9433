/*
 * Carries the one required navigation argument, origin, to GoalTimeSettingFragment, which reads it
 * through navArgs. toBundle and toSavedStateHandle store it under the key "origin", and fromBundle
 * and fromSavedStateHandle read that same key back. Each method checks at runtime whether
 * HabitsOrigin implements Parcelable or Serializable to choose the storage form, and throws
 * UnsupportedOperationException if it implements neither. Reading throws IllegalArgumentException
 * when the key is absent or its value is null, since origin has no default.
 */
package co.lanvizo.fable.ui.main.habits

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.HabitsOrigin
import java.io.Serializable

data class GoalTimeSettingFragmentArgs(
    val origin: HabitsOrigin
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a HabitsOrigin implementing both interfaces is stored as
        // Parcelable. The branch depends only on the class, never on the instance.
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

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
            // Uses the same type check as toBundle, but SavedStateHandle.set accepts either form,
            // so the two branches differ only in the cast.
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
        fun fromBundle(bundle: Bundle): GoalTimeSettingFragmentArgs {
            // Sets the Bundle to this app's class loader so that a parceled HabitsOrigin can be
            // resolved when read back.
            bundle.classLoader = GoalTimeSettingFragmentArgs::class.java.classLoader
            val __origin : HabitsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
                    // Either storage form is read back through Bundle.get and then cast. A value
                    // of another type under this key fails here with a ClassCastException.
                    __origin = bundle.get("origin") as HabitsOrigin?
                } else {
                    throw UnsupportedOperationException(HabitsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a stored null are reported as separate errors, so the message
                // tells which case occurred.
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return GoalTimeSettingFragmentArgs(__origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GoalTimeSettingFragmentArgs {
            // Follows fromBundle step for step, but reads through SavedStateHandle.get and has no
            // class loader step.
            val __origin : HabitsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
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
            return GoalTimeSettingFragmentArgs(__origin)
        }
    }
}
