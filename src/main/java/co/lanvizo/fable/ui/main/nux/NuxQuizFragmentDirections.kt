/*
 * Builds navigation directions for the book_list_to_search action. The companion's
 * bookListToSearch takes every argument with a default and wraps them in a private NavDirections
 * data class. That class packs them into a Bundle, under keys matching the parameter names, each
 * time arguments is read. The private constructor leaves the factory as the only entry point.
 */
package co.lanvizo.fable.ui.main.nux

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType
import co.lanvizo.fable.R
import java.io.Serializable

class NuxQuizFragmentDirections private constructor() {
    /**
     * Holds the argument values as given; as a data class, two directions with equal arguments
     * compare equal.
     */
    private data class BookListToSearch(
        val clubIdToPostSelectionTo: String? = null,
        val indexToAddForInPoll: Int = -1,
        val bookListIdToAddSelectionTo: String? = null,
        val postIdToAddSelectionTo: String? = null,
        val origin: AnalyticsOrigin? = null,
        val contentType: ContentType = ContentType.BOOK,
        val freeEbooksOnly: Boolean = false,
        val searchBookInPreviewMode: Boolean = false
    ) : NavDirections {
        /**
         * Every instance targets the same action id, whatever its arguments.
         */
        override val actionId: Int = R.id.book_list_to_search

        /**
         * Builds a fresh Bundle on each read. Nullable strings are stored even when null, and
         * indexToAddForInPoll is always written, as -1 when the caller passes nothing.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
                result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
                result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
                result.putString("postIdToAddSelectionTo", this.postIdToAddSelectionTo)
                // Picks the storage form for origin at runtime, trying Parcelable before
                // Serializable. If AnalyticsOrigin implements neither, no "origin" key is written.
                // A null origin still goes through whichever branch applies.
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putParcelable("origin", this.origin as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putSerializable("origin", this.origin as Serializable?)
                }

                // Makes the same choice for contentType, which is non-null and defaults to
                // ContentType.BOOK, so the casts here drop nullability.
                if (Parcelable::class.java.isAssignableFrom(ContentType::class.java)) {
                    result.putParcelable("contentType", this.contentType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
                    result.putSerializable("contentType", this.contentType as Serializable)
                }

                result.putBoolean("freeEbooksOnly", this.freeEbooksOnly)
                result.putBoolean("searchBookInPreviewMode", this.searchBookInPreviewMode)
                return result
            }
    }

    companion object {
        /**
         * Returns the interface type, so callers see only actionId and arguments.
         */
        fun bookListToSearch(
            clubIdToPostSelectionTo: String? = null,
            indexToAddForInPoll: Int = -1,
            bookListIdToAddSelectionTo: String? = null,
            postIdToAddSelectionTo: String? = null,
            origin: AnalyticsOrigin? = null,
            contentType: ContentType = ContentType.BOOK,
            freeEbooksOnly: Boolean = false,
            searchBookInPreviewMode: Boolean = false
        ): NavDirections =
            BookListToSearch(
                clubIdToPostSelectionTo,
                indexToAddForInPoll,
                bookListIdToAddSelectionTo,
                postIdToAddSelectionTo,
                origin,
                contentType,
                freeEbooksOnly,
                searchBookInPreviewMode
            )
    }
}
