/*
 * Holds the arguments for the post detail screen and converts them to and from a Bundle or a
 * SavedStateHandle under five fixed string keys: "item", "postId", "postType", "ignoreSpoilers"
 * and "origin". The two writers store item and origin as Parcelable or Serializable, chosen by
 * checking the declared classes UserActivity and AnalyticsOrigin, and throw
 * UnsupportedOperationException if neither interface fits. The two readers require every key
 * except ignoreSpoilers, which falls back to false, and they reject a null origin. The keys must
 * stay identical across all four methods, or a round trip fails with IllegalArgumentException.
 */
package co.lanvizo.fable.ui.main.post

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import java.io.Serializable

/**
 * item, postId and postType may hold null, but their keys must still be present when reading;
 * origin must be non-null, and ignoreSpoilers is the only argument with a default.
 */
data class PostDetailFragmentArgs(
    val item: UserActivity?,
    val postId: String?,
    val postType: String?,
    val origin: AnalyticsOrigin,
    val ignoreSpoilers: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not on the instance, so every call takes the same
        // branch; casting to Parcelable? lets a null item be written, which still creates the key.
        if (Parcelable::class.java.isAssignableFrom(UserActivity::class.java)) {
            result.putParcelable("item", this.item as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UserActivity::class.java)) {
            result.putSerializable("item", this.item as Serializable?)
        } else {
            throw UnsupportedOperationException(
                UserActivity::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A null postId or postType is still stored under its key, so fromBundle finds the key and
        // returns null instead of throwing.
        result.putString("postId", this.postId)
        result.putString("postType", this.postType)
        result.putBoolean("ignoreSpoilers", this.ignoreSpoilers)
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            // origin is non-null, so the cast is non-nullable, unlike the item cast above.
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(
                AnalyticsOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Writes the same keys and values as toBundle so that fromSavedStateHandle can read them back;
     * the type checks and exceptions follow the same pattern.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UserActivity::class.java)) {
            result.set("item", this.item as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UserActivity::class.java)) {
            result.set("item", this.item as Serializable?)
        } else {
            throw UnsupportedOperationException(
                UserActivity::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result.set("postId", this.postId)
        result.set("postType", this.postType)
        result.set("ignoreSpoilers", this.ignoreSpoilers)
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(
                AnalyticsOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostDetailFragmentArgs {
            // Sets the class loader before any read so that "item" and "origin" can be unparcelled
            // into this app's classes; without it, reading a custom Parcelable can fail to find
            // its class.
            bundle.classLoader = PostDetailFragmentArgs::class.java.classLoader
            val __item : UserActivity?
            if (bundle.containsKey("item")) {
                if (Parcelable::class.java.isAssignableFrom(UserActivity::class.java) || Serializable::class.java.isAssignableFrom(UserActivity::class.java)) {
                    // bundle.get returns an untyped value, so the cast throws ClassCastException
                    // if a value of another type is stored under "item".
                    __item = bundle.get("item") as UserActivity?
                } else {
                    throw UnsupportedOperationException(UserActivity::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            val __postId : String?
            if (bundle.containsKey("postId")) {
                __postId = bundle.getString("postId")
            } else {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            val __postType : String?
            if (bundle.containsKey("postType")) {
                __postType = bundle.getString("postType")
            } else {
                throw IllegalArgumentException("Required argument \"postType\" is missing and does not have an android:defaultValue")
            }
            // ignoreSpoilers is the only key that may be missing: a bundle with the other four
            // keys but no "ignoreSpoilers" yields ignoreSpoilers = false.
            val __ignoreSpoilers : Boolean
            if (bundle.containsKey("ignoreSpoilers")) {
                // getBoolean also returns false when the key holds null or a non-Boolean value, so
                // fromBundle never throws for this argument.
                __ignoreSpoilers = bundle.getBoolean("ignoreSpoilers")
            } else {
                __ignoreSpoilers = false
            }
            val __origin : AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                } else {
                    throw UnsupportedOperationException(
                        AnalyticsOrigin::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A present but null origin is rejected here, whereas item, postId and postType
                // accept null values.
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes origin before ignoreSpoilers, following the parameter order
            // rather than the order in which the values were read.
            return PostDetailFragmentArgs(__item, __postId, __postType, __origin, __ignoreSpoilers)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, with the same required keys and errors,
         * except for how a null ignoreSpoilers is treated.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PostDetailFragmentArgs {
            val __item : UserActivity?
            if (savedStateHandle.contains("item")) {
                if (Parcelable::class.java.isAssignableFrom(UserActivity::class.java) ||
                    Serializable::class.java.isAssignableFrom(UserActivity::class.java)) {
                    __item = savedStateHandle.get<UserActivity?>("item")
                } else {
                    throw UnsupportedOperationException(
                        UserActivity::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            val __postId : String?
            if (savedStateHandle.contains("postId")) {
                __postId = savedStateHandle["postId"]
            } else {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            val __postType : String?
            if (savedStateHandle.contains("postType")) {
                __postType = savedStateHandle["postType"]
            } else {
                throw IllegalArgumentException("Required argument \"postType\" is missing and does not have an android:defaultValue")
            }
            // The type is nullable here because the handle can store null under the key, unlike
            // getBoolean in fromBundle.
            val __ignoreSpoilers : Boolean?
            if (savedStateHandle.contains("ignoreSpoilers")) {
                __ignoreSpoilers = savedStateHandle["ignoreSpoilers"]
                // Unlike fromBundle, where a null value reads as false, a null stored under
                // "ignoreSpoilers" throws here.
                if (__ignoreSpoilers == null) {
                    throw IllegalArgumentException("Argument \"ignoreSpoilers\" of type boolean does not support null values")
                }
            } else {
                __ignoreSpoilers = false
            }
            val __origin : AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    __origin = savedStateHandle.get<AnalyticsOrigin?>("origin")
                } else {
                    throw UnsupportedOperationException(
                        AnalyticsOrigin::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__origin == null) {
                    // Same rule as in fromBundle: a present key holding null is refused, because
                    // the constructor needs a non-null origin.
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return PostDetailFragmentArgs(__item, __postId, __postType, __origin, __ignoreSpoilers)
        }
    }
}
