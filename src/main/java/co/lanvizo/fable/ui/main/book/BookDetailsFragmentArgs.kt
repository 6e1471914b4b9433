/*
 * Holds the arguments for the book details screen and converts them to and from a Bundle and a
 * SavedStateHandle under the same string keys, so values written by toBundle or toSavedStateHandle
 * read back through the matching from method. Only bookId is required; when their key is absent,
 * the others fall back to null, to -1 for indexToAddForInPoll and to false for
 * searchBookInPreviewMode. Origin is stored as a Parcelable or a Serializable, whichever the
 * AnalyticsOrigin class implements, checked at run time through reflection on the class.
 */
package co.lanvizo.fable.ui.main.book

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

/**
 * Implements NavArgs so the navigation library can hand these values to the destination; every
 * property but bookId has a default equal to what the from methods use for a missing key.
 */
data class BookDetailsFragmentArgs(
    val bookId: String,
    val clubIdToPostSelectionTo: String? = null,
    val bookListIdToAddSelectionTo: String? = null,
    val indexToAddForInPoll: Int = -1,
    val origin: AnalyticsOrigin? = null,
    val searchBookInPreviewMode: Boolean = false
) : NavArgs {
    /**
     * Writes each property, null ones included, except that origin is written only when
     * AnalyticsOrigin is Parcelable or Serializable; fromBundle then reads the stored nulls rather
     * than its defaults, which gives the same values for the nullable fields.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
        result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
        result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
        // Parcelable is tested first, so a type implementing both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable?)
        }

        result.putBoolean("searchBookInPreviewMode", this.searchBookInPreviewMode)
        result.putString("bookId", this.bookId)
        return result
    }

    /**
     * Mirrors toBundle key for key, so fromSavedStateHandle can rebuild an equal object from the
     * handle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
        result.set("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
        result.set("indexToAddForInPoll", this.indexToAddForInPoll)
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Serializable?)
        }

        result.set("searchBookInPreviewMode", this.searchBookInPreviewMode)
        result.set("bookId", this.bookId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookDetailsFragmentArgs {
            // Points the bundle at this class's loader so that Parcelable or Serializable values
            // of app classes such as AnalyticsOrigin can be unmarshalled when read.
            bundle.classLoader = BookDetailsFragmentArgs::class.java.classLoader
            val __clubIdToPostSelectionTo: String?
            if (bundle.containsKey("clubIdToPostSelectionTo")) {
                __clubIdToPostSelectionTo = bundle.getString("clubIdToPostSelectionTo")
            } else {
                __clubIdToPostSelectionTo = null
            }

            val __bookListIdToAddSelectionTo: String?
            if (bundle.containsKey("bookListIdToAddSelectionTo")) {
                __bookListIdToAddSelectionTo = bundle.getString("bookListIdToAddSelectionTo")
            } else {
                __bookListIdToAddSelectionTo = null
            }

            val __indexToAddForInPoll: Int
            // The containsKey check matters here: getInt returns 0 for a missing key, which would
            // replace the -1 default.
            if (bundle.containsKey("indexToAddForInPoll")) {
                __indexToAddForInPoll = bundle.getInt("indexToAddForInPoll")
            } else {
                __indexToAddForInPoll = -1
            }

            val __origin: AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                // Throws only when origin is present and AnalyticsOrigin implements neither
                // interface; an absent origin passes whatever its type.
                if (!Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)
                        && !Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                __origin = bundle.get("origin") as AnalyticsOrigin?
            } else {
                __origin = null
            }

            val __searchBookInPreviewMode: Boolean
            if (bundle.containsKey("searchBookInPreviewMode")) {
                __searchBookInPreviewMode = bundle.getBoolean("searchBookInPreviewMode")
            } else {
                __searchBookInPreviewMode = false
            }

            // bookId is checked last, so a bundle lacking it fails only after all optional values
            // have been read; a bookId key holding null also throws.
            if (!bundle.containsKey("bookId")) {
                throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
            } else {
                val __bookId = bundle.getString("bookId") ?: throw IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value.")
                // For a bundle holding only bookId "b1", this returns
                // BookDetailsFragmentArgs("b1", null, null, -1, null, false).
                return BookDetailsFragmentArgs(__bookId, __clubIdToPostSelectionTo,
                        __bookListIdToAddSelectionTo, __indexToAddForInPoll, __origin,
                        __searchBookInPreviewMode)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BookDetailsFragmentArgs {
            val __clubIdToPostSelectionTo: String?
            if (savedStateHandle.contains("clubIdToPostSelectionTo")) {
                __clubIdToPostSelectionTo = savedStateHandle["clubIdToPostSelectionTo"]
            } else {
                __clubIdToPostSelectionTo = null
            }

            val __bookListIdToAddSelectionTo: String?
            if (savedStateHandle.contains("bookListIdToAddSelectionTo")) {
                __bookListIdToAddSelectionTo = savedStateHandle["bookListIdToAddSelectionTo"]
            } else {
                __bookListIdToAddSelectionTo = null
            }

            // Declared nullable because the handle's get returns a nullable value; after the null
            // check below, Kotlin smart-casts it to Int for the constructor call.
            val __indexToAddForInPoll: Int?
            if (savedStateHandle.contains("indexToAddForInPoll")) {
                __indexToAddForInPoll = savedStateHandle["indexToAddForInPoll"]
                if (__indexToAddForInPoll == null) {
                    throw IllegalArgumentException("Argument \"indexToAddForInPoll\" of type integer does not support null values")
                }
            } else {
                __indexToAddForInPoll = -1
            }

            val __origin: AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (!Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)
                        && !Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                __origin = savedStateHandle["origin"]
            } else {
                __origin = null
            }

            // Same pattern as the index: a key stored with a null value throws rather than falling
            // back to false.
            val __searchBookInPreviewMode: Boolean?
            if (savedStateHandle.contains("searchBookInPreviewMode")) {
                __searchBookInPreviewMode = savedStateHandle["searchBookInPreviewMode"]
                if (__searchBookInPreviewMode == null) {
                    throw IllegalArgumentException("Argument \"searchBookInPreviewMode\" of type boolean does not support null values")
                }
            } else {
                __searchBookInPreviewMode = false
            }

            if (!savedStateHandle.contains("bookId")) {
                throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
            } else {
                val __bookId = savedStateHandle.get<String>("bookId") ?: throw IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value")
                return BookDetailsFragmentArgs(__bookId, __clubIdToPostSelectionTo,
                        __bookListIdToAddSelectionTo, __indexToAddForInPoll, __origin,
                        __searchBookInPreviewMode)
            }
        }
    }
}
