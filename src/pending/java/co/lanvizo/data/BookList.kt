package co.lanvizo.data

import co.lanvizo.utils.DateUtils
import kotlinx.serialization.Serializable
import kotlin.time.Duration.Companion.hours

@Serializable
data class BookList(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val featureAt: Long = 0,
    val bookCount: Int? = null,
    val entries: List<Book> = emptyList(),
    val lastRefreshed: Long = LOADING_PLACEHOLDER
) {
    val isFreeEbookList: Boolean
        get() = id == FREE_BOOKS_LIST_ID

    val isLoading: Boolean
        get() = lastRefreshed == LOADING_PLACEHOLDER

    /**
     * A failed load that still kept earlier entries is not treated as a fetch error.
     */
    fun hasFetchError(): Boolean = lastRefreshed == ERROR_PLACEHOLDER && entries.isEmpty()

    val isStale: Boolean
        get() = DateUtils.timeSince(lastRefreshed) > TIME_BETWEEN_REFRESHES

    /**
     * Non-short-circuit or: isStale is evaluated even when entries is empty.
     */
    fun needsRefresh(): Boolean = entries.isEmpty() or isStale

    companion object {
        const val FREE_BOOKS_LIST_ID = "05f39a5b-9be5-489c-a006-db83e0aaaf19"

        const val CLUB_READY_LIST_ID = "8fde84a2-ff64-4c30-bbc9-90b0e7477181"

        const val NEW_RELEASES_LIST_ID = "1bc84625-5bfa-4c20-8844-ecb78728272e"

        // Sentinel values of lastRefreshed: not loaded yet, and loading failed
        const val LOADING_PLACEHOLDER = -1L
        const val ERROR_PLACEHOLDER = 0L

        /**
         * One hour, 3,600,000 ms, compared with the time since lastRefreshed.
         */
        val TIME_BETWEEN_REFRESHES = 1.hours.inWholeMilliseconds
    }
}
