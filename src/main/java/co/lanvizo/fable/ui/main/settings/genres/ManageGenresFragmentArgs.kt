/*
 * Carries the two arguments of the genre-management screen, a back-button flag and an analytics
 * origin, and converts them between this typed object, a Bundle and a SavedStateHandle. The two
 * writers store both values under the keys "showBackButton" and "origin", and the two readers look
 * up those same keys, so the key strings must stay identical on both sides. How origin is stored
 * is chosen at run time by checking which interface the AnalyticsOrigin class implements. Neither
 * argument has a default, so the readers throw IllegalArgumentException when a key is absent or
 * origin is null.
 */
package co.lanvizo.fable.ui.main.settings.genres

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ManageGenresFragmentArgs(
    val showBackButton: Boolean,
    val origin: AnalyticsOrigin
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showBackButton", this.showBackButton)
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable; a Kotlin enum is Serializable through java.lang.Enum and takes the second
        // branch.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        } else {
            // The check is on the class, not the instance, so if this branch is reached it throws
            // on every call.
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The handle stores the Boolean boxed, which is why fromSavedStateHandle must null-check
        // it when reading.
        result.set("showBackButton", this.showBackButton)
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ManageGenresFragmentArgs {
            // Setting the class loader lets a later get unmarshal an origin of this app's own
            // Parcelable class.
            bundle.setClassLoader(ManageGenresFragmentArgs::class.java.classLoader)
            val __showBackButton : Boolean
            if (bundle.containsKey("showBackButton")) {
                // containsKey is checked first because getBoolean returns false for a missing key,
                // which would hide an absent argument.
                __showBackButton = bundle.getBoolean("showBackButton")
            } else {
                throw IllegalArgumentException("Required argument \"showBackButton\" is missing and does not have an android:defaultValue")
            }
            val __origin : AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // A value of some other type under "origin" fails this cast with
                    // ClassCastException, not IllegalArgumentException.
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present with a null value, so presence alone does not satisfy the
                // non-null field.
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return ManageGenresFragmentArgs(__showBackButton, __origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ManageGenresFragmentArgs {
            val __showBackButton : Boolean?
            if (savedStateHandle.contains("showBackButton")) {
                __showBackButton = savedStateHandle["showBackButton"]
                // A SavedStateHandle can map a present key to null, so unlike getBoolean this read
                // needs its own null check.
                if (__showBackButton == null) {
                    throw IllegalArgumentException("Argument \"showBackButton\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"showBackButton\" is missing and does not have an android:defaultValue")
            }
            val __origin : AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    __origin = savedStateHandle.get<AnalyticsOrigin?>("origin")
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return ManageGenresFragmentArgs(__showBackButton, __origin)
        }
    }
}
