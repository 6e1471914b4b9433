package co.lanvizo.data

import java.time.OffsetDateTime
import timber.log.Timber

fun BookList?.updatedWith(otherList: BookList?): BookList? {
    if (otherList == null) { return this }
    if (this == null) { return otherList }
    val currentId = if (this.id == otherList.id) {
        this.id
    } else {
        Timber.w("List updated with not the same ID! $this .updatedWith $otherList")
        // If the ids differ, the other list's id wins and its fields still merge over the
        // receiver's.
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
        lastRefreshed = otherList.lastRefreshed.takeIf { it > 0 && this.entries.isNotEmpty() } ?: this.lastRefreshed,
    )
}
fun List<BookList>?.updatedWith(
    otherLists: List<BookList>?,
): List<BookList>? {
    if (otherLists == null) { return this }
    if (this == null) { return otherLists }

    // When ids are duplicated, the last list in the receiver wins.
    val currentMap = this.associateBy { it.id }
    // The result follows the order of otherLists, and lists found only in the receiver are
    // dropped.
    return otherLists.map { currentMap[it.id].updatedWith(it) ?: it }
}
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
            // -1 marks a list built without entries, and any other list gets the parse time.
            System.currentTimeMillis()
        }
    )
}
