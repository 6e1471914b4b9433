/*
 * Exposes one navigation action, reached through bookListToSearch, that packs search-screen
 * options into a NavDirections whose actionId is R.id.book_list_to_search. Its Bundle is rebuilt
 * on each read of arguments. The outer class cannot be instantiated, so callers use only the
 * companion factory, which hides the private data class behind the NavDirections interface.
 * Defaults are no club, list or post ids, poll index -1, no origin, ContentType.BOOK, and both
 * flags false.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType
import co.lanvizo.fable.R
import java.io.Serializable

class EditStreakFragmentDirections private constructor() {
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
        override val actionId: Int = R.id.book_list_to_search

        /**
         * A new Bundle is built on every access, and every key is written even when it holds its
         * default. For example, indexToAddForInPoll is stored as -1.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
                result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
                result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
                result.putString("postIdToAddSelectionTo", this.postIdToAddSelectionTo)
                // Here origin is nullable. If AnalyticsOrigin implements neither interface, no
                // origin key is written and no exception is raised.
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putParcelable("origin", this.origin as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putSerializable("origin", this.origin as Serializable?)
                }
                // contentType is non-null, so its cast has no nullable form. The same
                // neither-interface case leaves the key out.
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
         * Returning the interface type keeps BookListToSearch private. Because it is a data class,
         * two calls with equal arguments give equal directions.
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
        ): NavDirections = BookListToSearch(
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
