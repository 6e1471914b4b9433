/*
 * Holds the book download screen's navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle under the fixed keys book_id, mini_reader_cfi, discussion_reader_cfi, origin
 * and club_data. The two writers and the two readers mirror each other, so a key renamed in one
 * must be renamed in its counterpart. Club data and origin are stored as Parcelable or
 * Serializable depending on which interface their class implements. That choice depends on the
 * types, not on the values, so it is the same for every call.
 */
package co.lanvizo.fable.ui.main.book

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.ClubData
import java.io.Serializable

/**
 * Navigation arguments for the book download screen.
 */
data class BookDownloadFragmentArgs(
    val bookId: String,
    val miniReaderCfi: String?,
    val discussionReaderCfi: String?,
    val origin: AnalyticsOrigin,
    val clubData: ClubData? = null
) : NavArgs {
    /**
     * Writes both cfi keys even when their values are null, because fromBundle requires the keys
     * to be present but accepts null values.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("book_id", this.bookId)
        // If ClubData implements neither interface, no club_data key is written, and fromBundle
        // then gives null.
        if (Parcelable::class.java.isAssignableFrom(ClubData::class.java)) {
            result.putParcelable("club_data", this.clubData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClubData::class.java)) {
            result.putSerializable("club_data", this.clubData as Serializable?)
        }

        result.putString("mini_reader_cfi", this.miniReaderCfi)
        result.putString("discussion_reader_cfi", this.discussionReaderCfi)
        // Origin is required, so an unsupported type fails here with an exception instead of being
        // skipped as club data is.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("origin", this.origin as Serializable)
        }

        return result
    }

    /**
     * Uses the same keys and type branches as toBundle, so a handle built here can be read by
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["book_id"] = this.bookId
        if (Parcelable::class.java.isAssignableFrom(ClubData::class.java)) {
            result["club_data"] = this.clubData as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(ClubData::class.java)) {
            result["club_data"] = this.clubData as Serializable?
        }

        result["mini_reader_cfi"] = this.miniReaderCfi
        result["discussion_reader_cfi"] = this.discussionReaderCfi
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result["origin"] = this.origin as Parcelable
        } else {
            if (!Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result["origin"] = this.origin as Serializable
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookDownloadFragmentArgs {
            // Sets the class loader so that bundle.get can rebuild Parcelable or Serializable
            // values of this app's classes.
            bundle.classLoader = BookDownloadFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("book_id")) {
                throw IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue")
            } else {
                // The key can exist with a null value, and bookId is non-null, so that case is
                // rejected separately from a missing key.
                val bookId = bundle.getString("book_id")
                    ?: throw IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.")
                val clubData: ClubData?
                if (bundle.containsKey("club_data")) {
                    if (!Parcelable::class.java.isAssignableFrom(ClubData::class.java) && !Serializable::class.java.isAssignableFrom(
                            ClubData::class.java
                        )
                    ) {
                        throw UnsupportedOperationException(ClubData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    // club_data is optional: a missing key gives null, and a key holding null also
                    // gives null.
                    clubData = bundle.get("club_data") as ClubData?
                } else {
                    clubData = null
                }

                // Both cfi keys must be present, but their values may be null, to match the
                // nullable fields.
                if (!bundle.containsKey("mini_reader_cfi")) {
                    throw IllegalArgumentException("Required argument \"mini_reader_cfi\" is missing and does not have an android:defaultValue")
                } else {
                    val miniReaderCfi = bundle.getString("mini_reader_cfi")
                    if (!bundle.containsKey("discussion_reader_cfi")) {
                        throw IllegalArgumentException("Required argument \"discussion_reader_cfi\" is missing and does not have an android:defaultValue")
                    } else {
                        val discussionReaderCfi = bundle.getString("discussion_reader_cfi")
                        if (!bundle.containsKey("origin")) {
                            throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
                        } else if (!Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) && !Serializable::class.java.isAssignableFrom(
                                AnalyticsOrigin::class.java
                            )
                        ) {
                            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        } else {
                            // Origin must be present and non-null; the cast gives null only for a
                            // stored null, and a value of another type throws ClassCastException.
                            val origin = bundle.get("origin") as AnalyticsOrigin?
                                ?: throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                            return BookDownloadFragmentArgs(
                                bookId,
                                miniReaderCfi,
                                discussionReaderCfi,
                                origin,
                                clubData
                            )
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BookDownloadFragmentArgs {
            // Checks run in the same order as fromBundle, so for a handle missing several keys,
            // the error names the first missing key in the order book_id, mini_reader_cfi,
            // discussion_reader_cfi, origin.
            if (!savedStateHandle.contains("book_id")) {
                throw IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue")
            } else {
                val bookId = savedStateHandle.get<String>("book_id")
                    ?: throw IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value")
                val clubData: ClubData?
                if (savedStateHandle.contains("club_data")) {
                    if (!Parcelable::class.java.isAssignableFrom(ClubData::class.java) && !Serializable::class.java.isAssignableFrom(
                            ClubData::class.java
                        )
                    ) {
                        throw UnsupportedOperationException(ClubData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    // Unlike fromBundle, this reads the value through the handle's generic getter
                    // instead of an explicit cast.
                    clubData = savedStateHandle["club_data"]
                } else {
                    clubData = null
                }

                if (!savedStateHandle.contains("mini_reader_cfi")) {
                    throw IllegalArgumentException("Required argument \"mini_reader_cfi\" is missing and does not have an android:defaultValue")
                } else {
                    val miniReaderCfi = savedStateHandle.get<String>("mini_reader_cfi")
                    if (!savedStateHandle.contains("discussion_reader_cfi")) {
                        throw IllegalArgumentException("Required argument \"discussion_reader_cfi\" is missing and does not have an android:defaultValue")
                    } else {
                        val discussionReaderCfi = savedStateHandle.get<String>("discussion_reader_cfi")
                        if (!savedStateHandle.contains("origin")) {
                            throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
                        } else if (!Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) && !Serializable::class.java.isAssignableFrom(
                                AnalyticsOrigin::class.java
                            )
                        ) {
                            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        } else {
                            val origin = savedStateHandle.get<AnalyticsOrigin?>("origin")
                                ?: throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                            return BookDownloadFragmentArgs(
                                bookId,
                                miniReaderCfi,
                                discussionReaderCfi,
                                origin,
                                clubData
                            )
                        }
                    }
                }
            }
        }
    }
}
