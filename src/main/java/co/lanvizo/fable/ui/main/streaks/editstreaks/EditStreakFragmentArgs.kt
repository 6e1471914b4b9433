/*
 * Holds the three arguments an edit-streak destination takes (a date string, an AnalyticsOrigin
 * and an isEdited flag) and converts them to and from a Bundle and a SavedStateHandle under the
 * keys "date", "origin" and "isEdited". The write methods and the two read factories must agree on
 * those keys. On read, date and origin are required, while isEdited falls back to false. origin is
 * stored as Parcelable or Serializable depending on which interface AnalyticsOrigin implements,
 * and every path throws UnsupportedOperationException when it implements neither.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

/**
 * isEdited defaults to false, which matches the fallback both read factories use when the key is
 * absent.
 */
data class EditStreakFragmentArgs(
    val date: String,
    val origin: AnalyticsOrigin,
    val isEdited: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("date", this.date)
        // The check runs against the class rather than the value, so for a given AnalyticsOrigin
        // it always picks the same branch. Parcelable is tested first and wins if both interfaces
        // are implemented.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        } else {
            // The throw happens before isEdited is written, so no partly filled Bundle is
            // returned.
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isEdited", this.isEdited)
        return result
    }

    /**
     * Mirrors toBundle key for key, so a handle built here can be read back by
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["date"] = this.date
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result["origin"] = this.origin as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result["origin"] = this.origin as Serializable
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result["isEdited"] = this.isEdited
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditStreakFragmentArgs {
            // Setting the class loader before any read lets the Bundle unmarshal a Parcelable
            // origin using this app's classes.
            bundle.classLoader = EditStreakFragmentArgs::class.java.classLoader
            val date : String
            if (bundle.containsKey("date")) {
                // A key that is present but holds null is rejected apart from a missing key, so
                // the two failures carry different messages.
                date = bundle.getString("date") ?: throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            val origin : AnalyticsOrigin
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // bundle.get returns whatever was stored. The cast to AnalyticsOrigin? throws
                    // ClassCastException if the key holds another type, and a null result becomes
                    // IllegalArgumentException.
                    origin = bundle.get("origin") as AnalyticsOrigin? ?: throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            val isEdited : Boolean
            // Unlike date and origin, a missing isEdited is not an error. For example, a Bundle
            // holding only date and origin yields isEdited = false.
            if (bundle.containsKey("isEdited")) {
                isEdited = bundle.getBoolean("isEdited")
            } else {
                isEdited = false
            }
            return EditStreakFragmentArgs(date, origin, isEdited)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditStreakFragmentArgs {
            val date : String?
            if (savedStateHandle.contains("date")) {
                date = savedStateHandle["date"]
                if (date == null) {
                    throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            val origin : AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    origin = savedStateHandle["origin"]
                    if (origin == null) {
                        throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            val isEdited : Boolean?
            if (savedStateHandle.contains("isEdited")) {
                isEdited = savedStateHandle["isEdited"]
                // A present key with a null value throws here, whereas a missing key falls through
                // to the false default below.
                if (isEdited == null) {
                    throw IllegalArgumentException("Argument \"isEdited\" of type boolean does " +
                            "not support null values")
                }
            } else {
                isEdited = false
            }
            // date and origin are smart-cast to non-null here because each earlier branch either
            // assigned a non-null value or threw.
            return EditStreakFragmentArgs(date, origin, isEdited)
        }
    }
}
