/*
 * Models a curated book list, merges partial updates into cached lists, and converts network
 * payloads into lists. lastRefreshed doubles as a state flag: the two sentinels mark loading or
 * failure, and positive values are fetch times that drive the staleness and refresh checks.
 * Payload conversion sets lastRefreshed, and the updatedWith merges combine a cached copy with
 * newer data field by field.
 */
package co.lanvizo.data

import co.lanvizo.utils.DateUtils
import kotlinx.serialization.Serializable
import kotlin.time.Duration.Companion.hours
import java.time.OffsetDateTime
import timber.log.Timber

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
     * A failed fetch counts as an error only when no entries are held, so earlier entries stay
     * usable.
     */
    fun hasFetchError(): Boolean = lastRefreshed == ERROR_PLACEHOLDER && entries.isEmpty()

    val isStale: Boolean
        get() = DateUtils.timeSince(lastRefreshed) > TIME_BETWEEN_REFRESHES

    /**
     * The non-short-circuit or means isStale is evaluated even when entries are empty.
     */
    fun needsRefresh(): Boolean = entries.isEmpty() or isStale

    companion object {
        const val FREE_BOOKS_LIST_ID = "05f39a5b-9be5-489c-a006-db83e0aaaf19"

        const val CLUB_READY_LIST_ID = "8fde84a2-ff64-4c30-bbc9-90b0e7477181"

        const val NEW_RELEASES_LIST_ID = "1bc84625-5bfa-4c20-8844-ecb78728272e"

        // Sentinel values of lastRefreshed: not loaded yet, and loading failed
        const val LOADING_PLACEHOLDER = -1L
        const val ERROR_PLACEHOLDER = 0L

        val TIME_BETWEEN_REFRESHES = 1.hours.inWholeMilliseconds
    }
}

/**
 * A null on either side yields the other. lastRefreshed comes from otherList only when it is
 * positive and either list has entries; for example, 5000 with both lists empty keeps the current
 * value.
 */
fun BookList?.updatedWith(otherList: BookList?): BookList? {
    if (otherList == null) { return this }
    if (this == null) { return otherList }
    val currentId = if (this.id == otherList.id) {
        this.id
    } else {
        Timber.w("List updated with not the same ID! $this .updatedWith $otherList")
        otherList.id
    }
    // Non-empty / positive values from the other list win; otherwise keep the current ones
    return this.copy(
        id = currentId,
        name = otherList.name.takeIf { it.isNotEmpty() } ?: this.name,
        description = otherList.description.takeIf { it.isNotEmpty() } ?: this.description,
        featureAt = otherList.featureAt.takeIf { it > 0 } ?: this.featureAt,
        bookCount = otherList.bookCount?.takeIf { it > 0 } ?: this.bookCount,
        entries = otherList.entries.takeIf { it.isNotEmpty() } ?: this.entries,
        lastRefreshed = otherList.lastRefreshed.takeIf { it > 0 && (otherList.entries.isNotEmpty() || this.entries.isNotEmpty()) } ?: this.lastRefreshed,
    )
}

fun List<BookList>?.updatedWith(
    otherLists: List<BookList>?,
): List<BookList>? {
    if (otherLists == null) { return this }
    if (this == null) { return otherLists }

    val currentMap = this.associateBy { it.id }
    // The result follows the order and membership of otherLists, so lists only in the receiver are
    // dropped, and duplicate receiver ids resolve to the last one.
    return otherLists.map { currentMap[it.id].updatedWith(it) ?: it }
}

/**
 * OffsetDateTime.parse throws on a malformed feature_at. Missing or empty entries leave
 * lastRefreshed at the loading sentinel -1.
 */
fun BookListPayload.toBookList(): BookList {
    return BookList(
        id = this.id ?: "",
        name = this.name ?: "",
        description = this.description ?: "",
        featureAt = this.feature_at?.let { OffsetDateTime.parse(it).toInstant().toEpochMilli() } ?: 0L,
        bookCount = this.book_count,
        entries = this.entries?.mapNotNull { it.book } ?: emptyList(),
        lastRefreshed = if (this.entries.isNullOrEmpty()) {
            -1L
        } else {
            System.currentTimeMillis()
        }
    )
}
