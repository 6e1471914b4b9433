/*
 * Caches featured book lists and decides when to refetch them: when the whole set is over an hour
 * old, has no lists, or holds an empty or stale list.
 */
package co.lanvizo.core

import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.utils.DateUtils
import kotlin.time.Duration.Companion.hours
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class FeaturedBookLists(
    val lists: List<BookList> = emptyList(),
    val bookClubReady: BookList? = null,
    val newReleases: BookList? = null,
    val forYouBooks: List<Book> = emptyList(),
    val timestamp: Long = Long.MIN_VALUE,
    @Transient val horizontalScrollItemVisible: Boolean = false,
): java.io.Serializable {

    companion object {
        /**
         * One hour, 3,600,000 ms.
         */
        val TIME_BETWEEN_REFRESHES = 1.hours.inWholeMilliseconds
    }

    fun isStale(): Boolean {
        return DateUtils.timeSince(timestamp) > TIME_BETWEEN_REFRESHES
    }

    fun needsRefresh(): Boolean {
        // The infix or does not short-circuit, so every check is evaluated.
        return this.isStale() or
        this.lists.isEmpty() or
        this.lists.any {
            it.entries.isEmpty() or it.isStale
        }
    }
}
