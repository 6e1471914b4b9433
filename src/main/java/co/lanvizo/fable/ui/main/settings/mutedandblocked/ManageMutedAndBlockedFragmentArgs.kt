/*
 * Converts the one required "origin" argument of the muted-and-blocked settings screen between a
 * Bundle or SavedStateHandle and a typed object. toBundle and toSavedStateHandle store the value
 * under the key "origin". The class-level check picks Parcelable before Serializable. fromBundle
 * and fromSavedStateHandle read that same key back and throw IllegalArgumentException when it is
 * absent or null, so the writer and the reader must use the identical key string.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

data class ManageMutedAndBlockedFragmentArgs(
    val origin: AnalyticsOrigin,
) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle =
        Bundle().apply {
            // The check runs on the AnalyticsOrigin class and not on the instance, so the branch
            // taken is fixed for the type. If the type implements both interfaces, Parcelable
            // wins.
            if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                putParcelable("origin", origin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                putSerializable("origin", origin as Serializable)
            } else {
                // Reached only when AnalyticsOrigin implements neither interface. A Kotlin enum is
                // Serializable, so an enum takes the branch above instead.
                throw UnsupportedOperationException(
                    AnalyticsOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
        }

    @Suppress("CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                set("origin", origin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                set("origin", origin as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AnalyticsOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ManageMutedAndBlockedFragmentArgs {
            // Sets the bundle's class loader before reading, so that unparcelling a Parcelable
            // origin resolves its class through this app's loader.
            bundle.classLoader = ManageMutedAndBlockedFragmentArgs::class.java.classLoader
            val __origin: AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)
                ) {
                    // A stored value of some other type fails this cast with ClassCastException
                    // and never reaches the null check.
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                } else {
                    throw UnsupportedOperationException(
                        AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present but holds null is rejected here, separately from the
                // missing-key case below.
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return ManageMutedAndBlockedFragmentArgs(__origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ManageMutedAndBlockedFragmentArgs {
            // Mirrors fromBundle, except that no class loader is set before the handle is read.
            val __origin: AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)
                ) {
                    __origin = savedStateHandle.get<AnalyticsOrigin?>("origin")
                } else {
                    throw UnsupportedOperationException(
                        AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // As in fromBundle, an explicit null value counts as invalid even though the key
                // exists.
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return ManageMutedAndBlockedFragmentArgs(__origin)
        }
    }
}
