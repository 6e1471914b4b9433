/*
 * Moves the dialog's one required argument, spec, to and from a Bundle or a SavedStateHandle under
 * the key "spec". The writers check at runtime whether the spec class is Parcelable or
 * Serializable and store it that way. The readers check the same, then reject a missing key or a
 * null value with IllegalArgumentException. The dialog reads its arguments through navArgs(),
 * which yields an instance of this class.
 */
package co.lanvizo.fable.ui.main.shared

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import java.io.Serializable

data class MultiSelectDialogArgs(
        val spec: MultiSelectDialogSpec
) : NavArgs {
    @Suppress("CascadeIf", "UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a spec class that implements both interfaces is always
        // stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(MultiSelectDialogSpec::class.java)) {
            result.putParcelable("spec", this.spec as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MultiSelectDialogSpec::class.java)) {
            result.putSerializable("spec", this.spec as Serializable)
        } else {
            // Reached only when the spec class implements neither interface, so no key is written.
            throw UnsupportedOperationException(MultiSelectDialogSpec::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CascadeIf", "UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(MultiSelectDialogSpec::class.java)) {
            result.set("spec", this.spec as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MultiSelectDialogSpec::class.java)) {
            result.set("spec", this.spec as Serializable)
        } else {
            throw UnsupportedOperationException(MultiSelectDialogSpec::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle): MultiSelectDialogArgs {
            // The bundle gets this class's loader so the app-defined spec class can be resolved
            // when the value is unparceled.
            bundle.classLoader = MultiSelectDialogArgs::class.java.classLoader
            val __spec : MultiSelectDialogSpec?
            if (bundle.containsKey("spec")) {
                if (Parcelable::class.java.isAssignableFrom(MultiSelectDialogSpec::class.java) ||
                        Serializable::class.java.isAssignableFrom(MultiSelectDialogSpec::class.java)) {
                    // The nullable cast lets a stored null pass through to the explicit check
                    // below instead of failing here.
                    __spec = bundle.get("spec") as MultiSelectDialogSpec?
                } else {
                    throw UnsupportedOperationException(MultiSelectDialogSpec::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__spec == null) {
                    throw IllegalArgumentException("Argument \"spec\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a bundle without the key cannot produce args.
                throw IllegalArgumentException("Required argument \"spec\" is missing and does not have an android:defaultValue")
            }
            return MultiSelectDialogArgs(__spec)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MultiSelectDialogArgs {
            val __spec : MultiSelectDialogSpec?
            if (savedStateHandle.contains("spec")) {
                if (Parcelable::class.java.isAssignableFrom(MultiSelectDialogSpec::class.java) ||
                        Serializable::class.java.isAssignableFrom(MultiSelectDialogSpec::class.java)) {
                    // A key that is present but holds null yields null here, and the check below
                    // turns it into an IllegalArgumentException.
                    __spec = savedStateHandle.get<MultiSelectDialogSpec?>("spec")
                } else {
                    throw UnsupportedOperationException(MultiSelectDialogSpec::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__spec == null) {
                    throw IllegalArgumentException("Argument \"spec\" is marked as non-null but was passed a null value")
                }
            } else {
                // As in fromBundle, a missing key is an error because spec has no fallback value.
                throw IllegalArgumentException("Required argument \"spec\" is missing and does not have an android:defaultValue")
            }
            return MultiSelectDialogArgs(__spec)
        }
    }
}
