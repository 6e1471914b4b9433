/*
 * Carries one required PillType value under the key "pillData" into and out of the two Navigation
 * argument containers, Bundle and SavedStateHandle. The writers store it as Parcelable when
 * PillType implements Parcelable, otherwise as Serializable, and the readers read it back from the
 * same key. A missing key, a null value, or a PillType that is neither Parcelable nor Serializable
 * throws instead of returning an instance.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.PillType
import java.io.Serializable

data class PillExplainerDialogFragmentArgs(
    val pillData: PillType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the class PillType, not on this value, so every instance takes the same
        // branch; a type implementing both interfaces is stored as Parcelable because that check
        // runs first.
        if (Parcelable::class.java.isAssignableFrom(PillType::class.java)) {
            result.putParcelable("pillData", this.pillData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PillType::class.java)) {
            result.putSerializable("pillData", this.pillData as Serializable)
        } else {
            throw UnsupportedOperationException(PillType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PillType::class.java)) {
            result.set("pillData", this.pillData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PillType::class.java)) {
            result.set("pillData", this.pillData as Serializable)
        } else {
            throw UnsupportedOperationException(PillType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PillExplainerDialogFragmentArgs {
            // Setting the loader before reading lets the Bundle unparcel classes from this app's
            // loader, such as PillType.
            bundle.classLoader = PillExplainerDialogFragmentArgs::class.java.classLoader
            val __pillData : PillType?
            if (bundle.containsKey("pillData")) {
                if (Parcelable::class.java.isAssignableFrom(PillType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PillType::class.java)) {
                    // The cast to nullable PillType lets the null check below report a stored null
                    // with its own message, while a stored value of another type fails here with a
                    // ClassCastException.
                    __pillData = bundle.get("pillData") as PillType?
                } else {
                    throw UnsupportedOperationException(PillType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Reached when the key exists but maps to null, for example after
                // putParcelable("pillData", null).
                if (__pillData == null) {
                    throw IllegalArgumentException("Argument \"pillData\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pillData\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return PillExplainerDialogFragmentArgs(__pillData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PillExplainerDialogFragmentArgs {
            val __pillData : PillType?
            if (savedStateHandle.contains("pillData")) {
                if (Parcelable::class.java.isAssignableFrom(PillType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PillType::class.java)) {
                    // Reads the same key that toSavedStateHandle writes, so the two must keep the
                    // literal "pillData" in step.
                    __pillData = savedStateHandle.get<Any?>("pillData") as PillType?
                } else {
                    throw UnsupportedOperationException(PillType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__pillData == null) {
                    throw IllegalArgumentException("Argument \"pillData\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pillData\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return PillExplainerDialogFragmentArgs(__pillData)
        }
    }
}
