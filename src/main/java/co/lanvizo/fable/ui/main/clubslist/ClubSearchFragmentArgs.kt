/*
 * Carries the optional analytics origin for the club search screen and converts it to and from a
 * Bundle or a SavedStateHandle under the key "origin". When writing, the AnalyticsOrigin class is
 * checked at run time: Parcelable is tried first, then Serializable. When reading, either kind is
 * accepted and cast back. A missing key reads as null, which matches the constructor default.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

data class ClubSearchFragmentArgs(
    val origin: AnalyticsOrigin? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        // If AnalyticsOrigin is neither Parcelable nor Serializable, nothing is stored, so reading
        // it back finds no key and yields null.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __result.putParcelable("origin", origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __result.putSerializable("origin", origin as Serializable?)
        }
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __result.set("origin", origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __result.set("origin", origin as Serializable?)
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClubSearchFragmentArgs {
            // Sets the class loader so that a stored Parcelable can be unmarshalled with this
            // app's classes when it is read.
            bundle.classLoader = ClubSearchFragmentArgs::class.java.classLoader
            val __origin : AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                   Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // The nullable cast lets a key stored with a null value read back as null
                    // instead of failing.
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                } else {
                    // This is reached only when the key is present and AnalyticsOrigin is neither
                    // Parcelable nor Serializable.
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __origin = null
            }
            return ClubSearchFragmentArgs(__origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ClubSearchFragmentArgs {
            val __origin : AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // This mirrors fromBundle: a present key holding null gives null, and an
                    // absent key takes the else branch below.
                    __origin = savedStateHandle.get<AnalyticsOrigin?>("origin") as AnalyticsOrigin?
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __origin = null
            }
            return ClubSearchFragmentArgs(__origin)
        }
    }
}
