/*
 * Holds the required HabitsOrigin for the goal confirmation screen and moves it into and out of a
 * Bundle or SavedStateHandle under the key "origin". Every method checks at runtime whether
 * HabitsOrigin is Parcelable or Serializable. If it is neither, the method throws
 * UnsupportedOperationException. Because origin has no default, both readers throw
 * IllegalArgumentException when the key is missing or holds null.
 */
package co.lanvizo.fable.ui.main.habits

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.HabitsOrigin
import java.io.Serializable

data class GoalConfirmationFragmentArgs(
    val origin: HabitsOrigin,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(HabitsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
            result.set("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
            result.set("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(HabitsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoalConfirmationFragmentArgs {
            // The class loader must be set before get, so a parcelled HabitsOrigin can be rebuilt
            // from the bundle.
            bundle.classLoader = GoalConfirmationFragmentArgs::class.java.classLoader
            val __origin : HabitsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
                    // bundle.get returns an untyped value. Casting to the nullable type lets a
                    // stored null reach the check below, while a value of any other type fails the
                    // cast.
                    __origin = bundle.get("origin") as HabitsOrigin?
                } else {
                    throw UnsupportedOperationException(HabitsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key is an error here, unlike the defaulted arguments of other screens.
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return GoalConfirmationFragmentArgs(__origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GoalConfirmationFragmentArgs {
            val __origin : HabitsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
                    // Reads through the handle's typed get, then applies the same null check as
                    // the bundle path.
                    __origin = savedStateHandle["origin"]
                } else {
                    throw UnsupportedOperationException(HabitsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return GoalConfirmationFragmentArgs(__origin)
        }
    }
}
