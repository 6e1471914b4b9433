/*
 * Defines the user list model, its list-type enum, and helpers that merge, check or relabel lists.
 * updatedWith folds a freshly fetched list into a cached one that may be null, field by field.
 * withTestStatuses relabels lists by their position. SystemType pairs each serial name with a
 * matching dbName string, and the companion's string constants back the privacy and type flags.
 */
package co.lanvizo.data

import co.lanvizo.utils.isNotNullOrEmpty
import kotlin.math.max
import co.lanvizo.core.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Merges newList into this list, keeping the old values where the new ones are missing or stale
fun UserBookListV2?.updatedWith(newList: UserBookListV2): UserBookListV2 {
    // A null receiver returns newList unchanged. With new count 5 and empty books, the old books
    // are kept; with count 0 and empty books, the books are cleared. A backgroundColor of 0 counts
    // as unset, and updatedAt takes the larger value. lastViewed only moves forward, so a new 0 or
    // an older value keeps the old one. Name, description, privacy and other plain fields always
    // take the new value, even when blank.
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
            counters = newList.counters ?: oldList.counters,
            user_liked = newList.user_liked,
        )
    } ?: newList
}

/**
 * Compares the name exactly and case-sensitively rather than checking systemType; a null receiver
 * compares null with the text and yields false.
 */
fun UserBookListV2?.isCurrentlyReadingList(): Boolean {
    return this?.name.equals("Currently Reading")
}

/**
 * Strictly later only: an equal timestamp returns false.
 */
fun UserBookListV2.hasBeenUpdatedSince(timestamp: Long): Boolean {
    return updatedAt > timestamp
}

/**
 * Overwrites any existing systemType by position: indices 0 to 3 get the four book types in order,
 * and every later item gets null.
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

/**
 * Only id is required; every other property has a default, so a missing JSON key decodes to that
 * default, and the key media_type fills mediaType.
 */
@Serializable
data class UserBookListV2(
    override val id: String,
    val name: String = "",
    val description: String = "",
    val coverImage: String = "",
    val backgroundColor: Int = 0,
    val updatedAt: Long = 0,
    val count: Int = 0,
    val books: List<Book> = emptyList(),
    val type: String = "",
    val systemType: SystemType? = null,
    @SerialName("media_type") val mediaType: MediaType? = null,
    val privacy: String = "",
    val url: String? = null,
    val userId: String = "",
    @Transient val emptyObject: Boolean = false,
    val lastViewed: Long = 0,
    val counters: ActivityCountsWrapper? = null,
    val user_liked: Boolean = false
) : java.io.Serializable, Identifiable {
    @Serializable
    enum class SystemType(val dbName: String) {
        @SerialName("want_to_read") WANT_TO_READ("want_to_read"),
        @SerialName("current_reading") CURRENTLY_READING("current_reading"),
        @SerialName("finished") FINISHED("finished"),
        @SerialName("did_not_finish") DID_NOT_FINISH("did_not_finish"),
        @SerialName("want_to_watch") WANT_TO_WATCH("want_to_watch"),
        @SerialName("currently_watching") CURRENTLY_WATCHING("currently_watching"),
        @SerialName("finished_watch") FINISHED_WATCH("finished_watch"),
        @SerialName("did_not_finish_watch") DID_NOT_FINISH_WATCH("did_not_finish_watch");

        companion object {
            /**
             * Returns null for a null or unmatched name rather than throwing.
             */
            fun fromDbName(dbName: String?) = entries.firstOrNull { it.dbName == dbName }

            /**
             * Each access builds a new set, and the book and show sets share no entries.
             */
            val bookEntries get() = setOf(WANT_TO_READ, CURRENTLY_READING, FINISHED, DID_NOT_FINISH)
            val showEntries get() = setOf(WANT_TO_WATCH, CURRENTLY_WATCHING, FINISHED_WATCH, DID_NOT_FINISH_WATCH)
        }
    }

    /**
     * Any privacy value other than the two constants, including the default empty string, makes
     * both flags false; type works the same way.
     */
    val isPrivate get() = privacy == PRIVATE
    val isPublic get() = privacy == PUBLIC
    val isCustom get() = type == TYPE_CUSTOM
    val isSystem get() = type == TYPE_SYSTEM

    companion object {
        const val TYPE_SYSTEM = "system"
        const val TYPE_CUSTOM = "custom"
        const val PRIVATE = "me"
        const val PUBLIC = "everyone"
    }
}
