/*
 * Holds four navigation arguments and converts them to and from a Bundle or a SavedStateHandle
 * under the keys "homeFeedItemId", "itemId", "type" and "origin". The writers put every key, even
 * a null homeFeedItemId, so the readers, which demand that each key be present, accept whatever
 * the writers produce. Readers reject a missing key, or a null itemId, type or origin, with
 * IllegalArgumentException. How origin is stored depends on whether AnalyticsOrigin is Parcelable
 * or Serializable; if it is neither, every conversion throws UnsupportedOperationException.
 */
package co.lanvizo.feeds.home.item.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

/**
 * homeFeedItemId is the only nullable property; the other three must be non-null here and when
 * read back.
 */
data class HomeFeedItemDetailFragmentArgs(
    val homeFeedItemId: String?,
    val itemId: String,
    val type: String,
    val origin: AnalyticsOrigin,
) : NavArgs {
    /**
     * Builds a new Bundle on each call. A null homeFeedItemId is still written as a key, so
     * fromBundle, which checks containsKey, reads it back as null instead of throwing.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("homeFeedItemId", this.homeFeedItemId)
        result.putString("itemId", this.itemId)
        result.putString("type", this.type)
        // The test is on the declared class, so every call takes the same branch, and Parcelable
        // wins if both apply. An enum passes the Serializable test because Java enums implement
        // Serializable.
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
     * Mirrors toBundle, so fromSavedStateHandle finds the same four keys, with origin stored by
     * the same Parcelable-then-Serializable choice.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("homeFeedItemId", this.homeFeedItemId)
        result.set("itemId", this.itemId)
        result.set("type", this.type)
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
        fun fromBundle(bundle: Bundle): HomeFeedItemDetailFragmentArgs {
            // Set before any read so that a Parcelable origin can be unmarshalled with this app's
            // class loader; without it the Bundle may fail to find the class.
            bundle.setClassLoader(HomeFeedItemDetailFragmentArgs::class.java.classLoader)
            // Presence is required but null is allowed: a Bundle mapping "homeFeedItemId" to null
            // yields args with a null id, while a Bundle lacking the key throws.
            val __homeFeedItemId : String?
            if (bundle.containsKey("homeFeedItemId")) {
                __homeFeedItemId = bundle.getString("homeFeedItemId")
            } else {
                throw IllegalArgumentException("Required argument \"homeFeedItemId\" is missing and does not have an android:defaultValue")
            }
            val __itemId : String?
            if (bundle.containsKey("itemId")) {
                __itemId = bundle.getString("itemId")
                // getString also returns null when the stored value is not a String, so a wrongly
                // typed itemId ends in this same null error.
                if (__itemId == null) {
                    throw IllegalArgumentException("Argument \"itemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            }
            val __type : String?
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __origin : AnalyticsOrigin?
            if (!bundle.containsKey("origin")) {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                // The raw value is cast directly, so a non-null value of another type throws
                // ClassCastException instead of IllegalArgumentException.
                __origin = bundle.get("origin") as AnalyticsOrigin?
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return HomeFeedItemDetailFragmentArgs(__homeFeedItemId, __itemId, __type, __origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                HomeFeedItemDetailFragmentArgs {
            // Same rules as fromBundle: a handle holding homeFeedItemId=null, itemId="7",
            // type="post" and an origin yields args with a null homeFeedItemId, while one without
            // the itemId key throws.
            val __homeFeedItemId : String?
            if (savedStateHandle.contains("homeFeedItemId")) {
                __homeFeedItemId = savedStateHandle["homeFeedItemId"]
            } else {
                throw IllegalArgumentException("Required argument \"homeFeedItemId\" is missing and does not have an android:defaultValue")
            }
            val __itemId : String?
            if (savedStateHandle.contains("itemId")) {
                __itemId = savedStateHandle["itemId"]
                if (__itemId == null) {
                    throw IllegalArgumentException("Argument \"itemId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            }
            val __type : String?
            if (savedStateHandle.contains("type")) {
                __type = savedStateHandle["type"]
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __origin : AnalyticsOrigin?
            if (!savedStateHandle.contains("origin")) {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                __origin = savedStateHandle["origin"]
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                }
            } else {
                throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return HomeFeedItemDetailFragmentArgs(__homeFeedItemId, __itemId, __type, __origin)
        }
    }
}
