/*
 * Converts the optional analytics origin navigation argument to and from a Bundle and a
 * SavedStateHandle under the key "origin". Writers pick the Parcelable or Serializable form by
 * checking at runtime which interface AnalyticsOrigin implements. Readers return a null origin
 * when the key is absent and otherwise cast the stored value back. If the type implements neither
 * interface, every method throws UnsupportedOperationException, except that readers return null
 * first when the key is missing.
 */
package co.lanvizo.fable.ui.main.goodreads

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

/**
 * The origin value may be null; it defaults to null, as the nav graph declares.
 */
data class GoodReadsImportContactsFragmentArgs(
    val origin: AnalyticsOrigin?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. An enum passes the Serializable check because java.lang.Enum implements
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable?)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            // Uses the same type check as toBundle, so both forms store the origin under the same
            // key in the same representation.
            result.set("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Serializable?)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoodReadsImportContactsFragmentArgs {
            // Sets the class loader so that unparcelling the origin can resolve this app's
            // classes, not only framework ones.
            bundle.classLoader = GoodReadsImportContactsFragmentArgs::class.java.classLoader
            // A missing key takes the graph's default, null (Navigation never writes a null default into the bundle).
            if (!bundle.containsKey("origin")) {
                return GoodReadsImportContactsFragmentArgs(null)
            }
            if (!Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key stored with a null value gives a null origin, like an absent key. A non-null
            // value of another type fails this cast with ClassCastException.
            val origin = bundle.get("origin") as AnalyticsOrigin?
            return GoodReadsImportContactsFragmentArgs(origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GoodReadsImportContactsFragmentArgs {
            if (!savedStateHandle.contains("origin")) {
                return GoodReadsImportContactsFragmentArgs(null)
            }
            if (!Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored null yields a null origin, the same result as the missing-key branch above.
            val origin = savedStateHandle.get<AnalyticsOrigin>("origin")
            return GoodReadsImportContactsFragmentArgs(origin)
        }
    }
}
