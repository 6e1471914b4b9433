/*
 * Models feed entries as a sealed hierarchy whose book entry can say whether it is a TV show and
 * whether its added_at timestamp is recent.
 */
package co.lanvizo.data

import co.lanvizo.utils.DateUtils
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

sealed class FeedObject {
    data class FeedBook(
        val id: String,
        val name: String = "",
        val title: String? = null,
        val coverImage: String? = null,
        val authors: List<Author>? = null,
        val backgroundColor: String? = null,
        val added_at: String? = null,
        val book_type: String? = null,
        val series: SmallBookSeries? = null
    ) : FeedObject() {
        // True when added_at parses to a time within the last BOOK_IS_NEW_AFTER_DAYS days.
        fun isNewBook(): Boolean {
            // Null or blank added_at, a null parse result, or a DateTimeParseException all give
            // false.
            return try {
                added_at
                    ?.takeIf { it.isNotBlank() }
                    ?.run {
                        val createdAt = with(DateUtils) { parseDate() }
                        // With the 3-day window, a book added 2 days ago falls after now minus 3
                        // days, so it is new.
                        createdAt?.isAfter(OffsetDateTime.now().minusDays(BOOK_IS_NEW_AFTER_DAYS)) ?: false
                    } ?: false
            } catch (e: DateTimeParseException) {
                false
            }
        }

        fun isTvShow(): Boolean {
            // A null book_type gives false.
            return book_type == Book.Type.TV_SHOW.text
        }

        companion object {
            private const val BOOK_IS_NEW_AFTER_DAYS = 3L
        }
    }
}
