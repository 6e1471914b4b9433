/*
 * Carries the three required arguments of the read-locked explainer dialog destination and
 * converts them to and from a Bundle and a SavedStateHandle. Each writer stores bookId, clubData
 * and origin under the keys "book_id", "club_data" and "origin", and the matching reader looks up
 * those same keys, so renaming a key on one side means renaming it on the other. The readers
 * reject a missing key or a null value with IllegalArgumentException. Every conversion throws
 * UnsupportedOperationException if ClubData or AnalyticsOrigin is neither Parcelable nor
 * Serializable.
 */
package co.lanvizo.fablereader.ui.reader2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.ClubData
import java.io.Serializable

/**
 * All three properties are non-null, so a built instance always holds every value the readers
 * demand.
 */
data class ReadLockedExplainerDialogArgs(
    val bookId: String,
    val clubData: ClubData,
    val origin: AnalyticsOrigin
) : NavArgs {
    /**
     * Picks the Bundle put method from the declared class of each property, not from the runtime
     * object, so every instance takes the same branch. Parcelable is tested first, so a type that
     * implements both interfaces is stored with putParcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("book_id", this.bookId)
        if (Parcelable::class.java.isAssignableFrom(ClubData::class.java)) {
            result.putParcelable("club_data", this.clubData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ClubData::class.java)) {
            result.putSerializable("club_data", this.clubData as Serializable)
        } else {
            // Reached only when ClubData implements neither interface, and since the test looks at
            // the class alone, the call then fails for every instance.
            throw UnsupportedOperationException(ClubData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same keys and the same Parcelable-before-Serializable order, so
     * fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("book_id", this.bookId)
        if (Parcelable::class.java.isAssignableFrom(ClubData::class.java)) {
            result.set("club_data", this.clubData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ClubData::class.java)) {
            result.set("club_data", this.clubData as Serializable)
        } else {
            throw UnsupportedOperationException(ClubData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReadLockedExplainerDialogArgs {
            // The Bundle needs a class loader that can see the app's classes to rebuild parcelled
            // ClubData or AnalyticsOrigin values when they are read, so the loader of this class
            // is used.
            bundle.setClassLoader(ReadLockedExplainerDialogArgs::class.java.classLoader)
            val __bookId : String?
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getString("book_id")
                if (__bookId == null) {
                    throw IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue")
            }
            val __clubData : ClubData?
            if (bundle.containsKey("club_data")) {
                if (Parcelable::class.java.isAssignableFrom(ClubData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ClubData::class.java)) {
                    // The cast to ClubData? lets a stored null through to the check below, but
                    // throws ClassCastException if the key holds a value of some other type.
                    __clubData = bundle.get("club_data") as ClubData?
                } else {
                    throw UnsupportedOperationException(ClubData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__clubData == null) {
                    throw IllegalArgumentException("Argument \"club_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club_data\" is missing and does not have an android:defaultValue")
            }
            val __origin : AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // Same handling as club_data: a value of another type surfaces as
                    // ClassCastException, and a stored null surfaces as IllegalArgumentException.
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            // Each branch above either assigns a non-null value or throws, so all three locals are
            // smart-cast to non-null here.
            return ReadLockedExplainerDialogArgs(__bookId, __clubData, __origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReadLockedExplainerDialogArgs {
            val __bookId : String?
            if (savedStateHandle.contains("book_id")) {
                __bookId = savedStateHandle["book_id"]
                if (__bookId == null) {
                    throw IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue")
            }
            val __clubData : ClubData?
            if (savedStateHandle.contains("club_data")) {
                if (Parcelable::class.java.isAssignableFrom(ClubData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ClubData::class.java)) {
                    __clubData = savedStateHandle["club_data"]
                } else {
                    throw UnsupportedOperationException(ClubData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__clubData == null) {
                    throw IllegalArgumentException("Argument \"club_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club_data\" is missing and does not have an android:defaultValue")
            }
            val __origin : AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    __origin = savedStateHandle["origin"]
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return ReadLockedExplainerDialogArgs(__bookId, __clubData, __origin)
        }
    }
}
