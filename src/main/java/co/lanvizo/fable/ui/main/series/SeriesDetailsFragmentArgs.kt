/*
 * Converts the series-details screen's arguments to and from a Bundle and a SavedStateHandle,
 * under fixed string keys that the writers and readers share. toBundle and toSavedStateHandle
 * write every field, and fromBundle and fromSavedStateHandle read them back. An absent optional
 * key falls back to the constructor default, while a missing or null seriesId throws
 * IllegalArgumentException. The origin is stored as Parcelable or Serializable, whichever
 * AnalyticsOrigin's class implements.
 */
package co.lanvizo.fable.ui.main.series

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

/**
 * Only seriesId is required. The other arguments default to null, or to -1 for
 * indexToAddForInPoll, and the readers use the same defaults when a key is absent.
 */
data class SeriesDetailsFragmentArgs(
    val seriesId: String,
    val clubIdToPostSelectionTo: String? = null,
    val mediaListIdToAddSelectionTo: String? = null,
    val indexToAddForInPoll: Int = -1,
    val origin: AnalyticsOrigin? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Null optional strings are still written, so the key exists and reads back as null.
        result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
        result.putString("mediaListIdToAddSelectionTo", this.mediaListIdToAddSelectionTo)
        result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
        // The check runs on AnalyticsOrigin's class, not on the value. Parcelable is tried first,
        // so a type implementing both is stored as Parcelable. If it implements neither, no
        // "origin" key is written.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable?)
        }
        // Each key string must match the one read in fromBundle, or the value reads back as its
        // default.
        result.putString("seriesId", this.seriesId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same keys as toBundle, so fromSavedStateHandle can read the result.
        result.set("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
        result.set("mediaListIdToAddSelectionTo", this.mediaListIdToAddSelectionTo)
        result.set("indexToAddForInPoll", this.indexToAddForInPoll)
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Serializable?)
        }
        result.set("seriesId", this.seriesId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(`bundle`: Bundle): SeriesDetailsFragmentArgs {
            // Setting the class loader lets a Parcelable origin be rebuilt with this module's
            // classes when the Bundle is unmarshalled.
            bundle.classLoader = SeriesDetailsFragmentArgs::class.java.classLoader
            // A missing key and a stored null both give null.
            val clubIdToPostSelectionTo: String? = if (bundle.containsKey("clubIdToPostSelectionTo")) {
                bundle.getString("clubIdToPostSelectionTo")
            } else {
                null
            }
            val mediaListIdToAddSelectionTo: String? =
                if (bundle.containsKey("mediaListIdToAddSelectionTo")) {
                    bundle.getString("mediaListIdToAddSelectionTo")
                } else {
                    null
                }
            // A missing key gives -1, matching the constructor default. For example, a Bundle
            // without the key produces indexToAddForInPoll == -1.
            val indexToAddForInPoll: Int = if (bundle.containsKey("indexToAddForInPoll")) {
                bundle.getInt("indexToAddForInPoll")
            } else {
                -1
            }
            val origin: AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                // When the key is present but AnalyticsOrigin is neither Parcelable nor
                // Serializable, reading fails with UnsupportedOperationException instead of
                // returning null.
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // A stored null passes the nullable cast and yields a null origin.
                    origin = bundle.get("origin") as AnalyticsOrigin?
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                origin = null
            }
            // seriesId must be both present and non-null. Each failure throws its own message.
            val `_seriesId`: String?
            if (bundle.containsKey("seriesId")) {
                `_seriesId` = bundle.getString("seriesId")
                if (`_seriesId` == null) {
                    throw IllegalArgumentException("Argument \"seriesId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seriesId\" is missing and does not have an android:defaultValue")
            }
            return SeriesDetailsFragmentArgs(_seriesId, clubIdToPostSelectionTo,
                mediaListIdToAddSelectionTo, indexToAddForInPoll, origin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SeriesDetailsFragmentArgs {
            val clubIdToPostSelectionTo: String? =
                if (savedStateHandle.contains("clubIdToPostSelectionTo")) {
                    savedStateHandle["clubIdToPostSelectionTo"]
                } else {
                    null
                }
            val mediaListIdToAddSelectionTo: String? =
                if (savedStateHandle.contains("mediaListIdToAddSelectionTo")) {
                    savedStateHandle["mediaListIdToAddSelectionTo"]
                } else {
                    null
                }
            // SavedStateHandle returns a nullable value, so a key stored with null reaches the
            // check below and throws, while a missing key still gives -1.
            val indexToAddForInPoll: Int? = if (savedStateHandle.contains("indexToAddForInPoll")) {
                savedStateHandle["indexToAddForInPoll"]
            } else {
                -1
            }
            if (indexToAddForInPoll == null) {
                throw IllegalArgumentException("Argument \"indexToAddForInPoll\" of type integer does not support null values")
            }
            val origin: AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // The value is cast to the declared AnalyticsOrigin? type; a stored null gives
                    // null.
                    origin = savedStateHandle["origin"]
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                origin = null
            }
            val `_seriesId`: String?
            if (savedStateHandle.contains("seriesId")) {
                // The value is read as String?, so a stored null reaches the null check below.
                `_seriesId` = savedStateHandle["seriesId"]
                if (`_seriesId` == null) {
                    throw IllegalArgumentException("Argument \"seriesId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seriesId\" is missing and does not have an android:defaultValue")
            }
            // Writing an instance with toSavedStateHandle and reading it back here returns an
            // equal instance, because the keys and defaults match.
            return SeriesDetailsFragmentArgs(_seriesId, clubIdToPostSelectionTo,
                mediaListIdToAddSelectionTo, indexToAddForInPoll, origin)
        }
    }
}
