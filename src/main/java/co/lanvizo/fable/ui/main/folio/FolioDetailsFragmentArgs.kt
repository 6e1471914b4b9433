/*
 * Converts a single Folio navigation argument between a typed object and either a Bundle or a
 * SavedStateHandle, always under the key "folio". The writers store the folio as Parcelable when
 * the Folio class implements it, otherwise as Serializable, and the readers check the same
 * condition before reading that key back. toBundle pairs with fromBundle, and toSavedStateHandle
 * with fromSavedStateHandle. A missing key or a stored null raises IllegalArgumentException, and a
 * Folio class that is neither Parcelable nor Serializable raises UnsupportedOperationException in
 * all four methods.
 */
package co.lanvizo.fable.ui.main.folio

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Folio
import java.io.Serializable

/**
 * Implements NavArgs so the Navigation library can hand this argument set to a destination; folio
 * is non-null, so each reader must reject absent or null values.
 */
data class FolioDetailsFragmentArgs(
    val folio: Folio
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the Folio class, not the instance, so the branch taken is the same for
        // every folio; Parcelable wins if Folio implements both.
        if (Parcelable::class.java.isAssignableFrom(Folio::class.java)) {
            result.putParcelable("folio", this.folio as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Folio::class.java)) {
            result.putSerializable("folio", this.folio as Serializable)
        } else {
            throw UnsupportedOperationException(Folio::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same Parcelable-first choice as toBundle, so the value sits under the same key when
     * read back by fromSavedStateHandle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Folio::class.java)) {
            result.set("folio", this.folio as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Folio::class.java)) {
            result.set("folio", this.folio as Serializable)
        } else {
            throw UnsupportedOperationException(Folio::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FolioDetailsFragmentArgs {
            // Unparcelling a custom Parcelable like Folio needs a class loader that can find its
            // class, so it is set before any read.
            bundle.classLoader = FolioDetailsFragmentArgs::class.java.classLoader
            val __folio : Folio?
            if (bundle.containsKey("folio")) {
                if (Parcelable::class.java.isAssignableFrom(Folio::class.java) ||
                        Serializable::class.java.isAssignableFrom(Folio::class.java)) {
                    // A non-null value of another type under "folio" fails this cast with
                    // ClassCastException rather than one of the exceptions below.
                    __folio = bundle.get("folio") as Folio?
                } else {
                    throw UnsupportedOperationException(Folio::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Separates a present-but-null value from a missing key, which is reported by the
                // else branch below.
                if (__folio == null) {
                    throw IllegalArgumentException("Argument \"folio\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"folio\" is missing and does not have an android:defaultValue")
            }
            return FolioDetailsFragmentArgs(__folio)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FolioDetailsFragmentArgs {
            val __folio : Folio?
            if (savedStateHandle.contains("folio")) {
                if (Parcelable::class.java.isAssignableFrom(Folio::class.java) ||
                        Serializable::class.java.isAssignableFrom(Folio::class.java)) {
                    // The stored value is read back as Folio? through the handle's generic getter,
                    // with no explicit cast as in fromBundle.
                    __folio = savedStateHandle["folio"]
                } else {
                    throw UnsupportedOperationException(Folio::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__folio == null) {
                    throw IllegalArgumentException("Argument \"folio\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"folio\" is missing and does not have an android:defaultValue")
            }
            return FolioDetailsFragmentArgs(__folio)
        }
    }
}
