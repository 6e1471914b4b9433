package co.lanvizo.analytics

// Analytics events: the nested reading-streak event types under ReadingStreaksAnalytics,
// each naming an analytics event and carrying its fields.
sealed class FableAnalytics(
    val eventName: String,
    val props: Map<String, Any?>
) {
    /**
     * ReadingStreaksAnalytics is sealed and passes its event name and props straight up to
     * FableAnalytics unchanged.
     */
    sealed class ReadingStreaksAnalytics(eventName: String, props: Map<String, Any?>) : FableAnalytics(eventName, props) {

        /**
         * A null argument is not dropped: its key stays in props with a null value, so every event
         * of one type carries the same key set. book_id is the only value that can never be null.
         */
        data class StreaksTappedCurrentlyReading(
            val bookId: String,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val openedInReader: Boolean?
        ) : FableAnalytics(
            eventName = "streaks_currently_reading_opened_book",
            props = mapOf(
                "carousel_count" to carouselCount,
                "carousel_index" to carouselIndex,
                "book_id" to bookId,
                "day_of_week" to dayOfWeek,
                "opened_in_reader" to openedInReader,
            )
        )

        /**
         * The map keys are the sent field names. Renaming a Kotlin property leaves them unchanged,
         * but editing a key string changes the payload. mapOf iterates in the order listed here.
         */
        data class StreaksReadToday(
            val bookId: String,
            val days: Int?,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val weekCleared: Boolean?,
        ) : FableAnalytics(
            eventName = "streaks_currently_reading_mark_as_read_today",
            props = mapOf(
                "days" to days,
                "carousel_count" to carouselCount,
                "carousel_index" to carouselIndex,
                "book_id" to bookId,
                "day_of_week" to dayOfWeek,
                "week_cleared" to weekCleared
            )
        )

        /**
         * "opened" is a key used only by this event.
         */
        data class StreaksProgressToggled(
            val bookId: String,
            val days: Int?,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val weekCleared: Boolean?,
            val opened: Boolean?,
        ) : FableAnalytics(
            eventName = "streaks_track_progress_toggled",
            props = mapOf(
                "days" to days,
                "carousel_count" to carouselCount,
                "carousel_index" to carouselIndex,
                "book_id" to bookId,
                "day_of_week" to dayOfWeek,
                "week_cleared" to weekCleared,
                "opened" to opened
            )
        )

        /**
         * "is_owned" is a key used only by this event.
         */
        data class StreaksMarkFinished(
            val bookId: String,
            val days: Int?,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val weekCleared: Boolean?,
            val isOwned: Boolean?,
        ) : FableAnalytics(
            eventName = "streaks_currently_reading_mark_as_finished",
            props = mapOf(
                "days" to days,
                "carousel_count" to carouselCount,
                "carousel_index" to carouselIndex,
                "book_id" to bookId,
                "day_of_week" to dayOfWeek,
                "week_cleared" to weekCleared,
                "is_owned" to isOwned
            )
        )
    }
}
