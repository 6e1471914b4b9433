package co.lanvizo.data

import co.lanvizo.utils.isNotNullOrEmpty
import kotlin.math.max

// Merges newList into this list, keeping the old values where the new ones are missing or stale
fun UserBookListV2?.updatedWith(newList: UserBookListV2): UserBookListV2 {
    // A null receiver returns newList as is. When the new count is nonzero but its books are
    // empty, the old books are kept. A zero backgroundColor keeps the old one, and lastViewed only
    // moves forward.
    return this?.let { oldList ->
        oldList.copy(
            id = newList.id,
            name = newList.name,
            description = newList.description,
            coverImage = newList.coverImage,
            backgroundColor = newList.backgroundColor.takeIf { it != 0 } ?: oldList.backgroundColor,
            updatedAt = max(oldList.updatedAt, newList.updatedAt),
            count = newList.count,
            books = newList.takeIf { it.count != 0 && it.books.isEmpty() }?.let { oldList.books }
                ?: newList.books,
            type = newList.type,
            systemType = newList.systemType ?: oldList.systemType,
            mediaType = newList.mediaType ?: oldList.mediaType,
            url = newList.url.takeIf { it.isNotNullOrEmpty() } ?: oldList.url,
            userId = newList.userId,
            privacy = newList.privacy,
            lastViewed = newList.lastViewed.takeIf { it != 0L && it > oldList.lastViewed }
                ?: oldList.lastViewed,
        )
    } ?: newList
}

fun UserBookListV2?.isCurrentlyReadingList(): Boolean {
    // A null receiver gives false, and the match is exact and case-sensitive.
    return this?.name.equals("Currently Reading")
}

fun UserBookListV2.hasBeenUpdatedSince(timestamp: Long): Boolean {
    // The check is strictly greater, so an equal timestamp does not count as an update.
    return updatedAt > timestamp
}

/**
 * Lists past index 3 get a null system type.
 */
fun List<UserBookListV2>.withTestStatuses(): List<UserBookListV2> {
    return mapIndexed { index, list ->
        list.copy(
            systemType = when (index) {
                0 -> UserBookListV2.SystemType.WANT_TO_READ
                1 -> UserBookListV2.SystemType.CURRENTLY_READING
                2 -> UserBookListV2.SystemType.FINISHED
                3 -> UserBookListV2.SystemType.DID_NOT_FINISH
                else -> null
            }
        )
    }
}
