/*
 * Holds three navigation arguments and converts them to and from a Bundle or a SavedStateHandle,
 * using the keys "origin", "bookIdToAdd" and "bookType" both ways. The origin is written as
 * Parcelable if the AnalyticsOrigin class implements it, otherwise as Serializable, and otherwise
 * the conversion throws. Reading needs all three keys present with non-null values, so toBundle
 * followed by fromBundle gives back an equal instance.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

data class AddBookToListFragmentArgs(
    val origin: AnalyticsOrigin,
    val bookIdToAdd: String,
    val bookType: String,
) : NavArgs {
    /**
     * The type test is on the AnalyticsOrigin class, not the instance, so every call takes the
     * same branch. A class implementing both interfaces is stored as Parcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Java enums are Serializable, so an enum origin takes the second branch unless it also
        // implements Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both strings are non-null here, which matches the null checks fromBundle applies when
        // reading them back.
        result.putString("bookIdToAdd", this.bookIdToAdd)
        result.putString("bookType", this.bookType)
        return result
    }

    /**
     * Follows the same branching and keys as toBundle, so fromSavedStateHandle can read the result
     * back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result["origin"] = this.origin as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result["origin"] = this.origin as Serializable
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result["bookIdToAdd"] = this.bookIdToAdd
        result["bookType"] = this.bookType
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddBookToListFragmentArgs {
            // The bundle's class loader is set to this class's loader before reading, so the
            // stored Parcelable or Serializable origin can be rebuilt with the app's classes.
            bundle.classLoader = AddBookToListFragmentArgs::class.java.classLoader
            val __origin : AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                // Either interface is accepted on read because toBundle writes the origin as one
                // or the other.
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) || Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // The untyped get is cast to AnalyticsOrigin?, so a value of another type
                    // under "origin" fails with ClassCastException rather than
                    // IllegalArgumentException.
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                    if (__origin == null) {
                        throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key and a key holding null give different messages, so the two cases
                // can be told apart.
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            val __bookIdToAdd : String?
            if (bundle.containsKey("bookIdToAdd")) {
                // getString returns null both for a stored null and for a non-string value, and
                // both cases hit the null check below.
                __bookIdToAdd = bundle.getString("bookIdToAdd")
                if (__bookIdToAdd == null) {
                    throw IllegalArgumentException("Argument \"bookIdToAdd\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookIdToAdd\" is missing and does not have an android:defaultValue")
            }
            val __bookType : String?
            if (bundle.containsKey("bookType")) {
                __bookType = bundle.getString("bookType")
                if (__bookType == null) {
                    throw IllegalArgumentException("Argument \"bookType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookType\" is missing and does not have an android:defaultValue")
            }
            // Each local is non-null by this point, because every other path has thrown.
            return AddBookToListFragmentArgs(__origin, __bookIdToAdd, __bookType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            AddBookToListFragmentArgs {
            // Same checks as fromBundle, but no class loader is set. The messages also lack the
            // trailing period used there.
            val __origin : AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) || Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // The type of the read is inferred from the declared AnalyticsOrigin? local.
                    __origin = savedStateHandle["origin"]
                    if (__origin == null) {
                        throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            val __bookIdToAdd : String?
            if (savedStateHandle.contains("bookIdToAdd")) {
                // Like the origin read, a non-string value stored under this key would fail the
                // implied cast.
                __bookIdToAdd = savedStateHandle["bookIdToAdd"]
                if (__bookIdToAdd == null) {
                    throw IllegalArgumentException("Argument \"bookIdToAdd\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookIdToAdd\" is missing and does not have an android:defaultValue")
            }
            val __bookType : String?
            if (savedStateHandle.contains("bookType")) {
                __bookType = savedStateHandle["bookType"]
                if (__bookType == null) {
                    throw IllegalArgumentException("Argument \"bookType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookType\" is missing and does not have an android:defaultValue")
            }
            // Returning from here means all three keys were present and non-null.
            return AddBookToListFragmentArgs(__origin, __bookIdToAdd, __bookType)
        }
    }
}
