package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ReadingProgress
import co.lanvizo.data.ReadingStatus

/**
 * Each event is an event title plus a property map. Values may be null, and such keys stay in the
 * map with a null value rather than being dropped.
 */
sealed class FableAnalytics(val title: String, private val properties: Map<String, Any?>) {
    /**
     * Empty companion so extension members can be declared on FableAnalytics.Companion.
     */
    companion object;

    sealed class ReadingGoalAnalytics(
        title: String,
        properties: Map<String, Any?>,
    ) : FableAnalytics(title, properties) {

        class GoalHidden : ReadingGoalAnalytics("goals_hidden", emptyMap())

        class GoalRemoved(val goalId: String) : ReadingGoalAnalytics(GOAL_REMOVED, mapOf(GOAL_ID to goalId))

        /**
         * originalGoal, goalId and year are nullable; their keys are still always present.
         */
        class GoalSetupSaved(
            val newGoal: Int,
            val originalGoal: String?,
            val goalId: String?,
            val year: Int? = null,
            val source: String,
        ) : ReadingGoalAnalytics(
            GOAL_SAVED,
            mapOf(
                "starting_from" to source,
                NEW_GOAL to newGoal,
                ORIGINAL_GOAL to originalGoal,
                GOAL_ID to goalId,
                YEAR to year,
            )
        )

        class GoalSetupViewed(
            val source: String,
            val year: Int? = null,
        ) : ReadingGoalAnalytics(GOAL_SETUP, mapOf("starting_from" to source, YEAR to year))

        companion object {
            const val GOAL_SETUP = "goals_setup_viewed"
            const val YEAR = "year"

            private const val GOAL_HIDDEN = "goals_hidden"
            private const val GOAL_REMOVED = "goals_removed"
            private const val GOAL_SAVED = "goals_setup_saved"
            private const val NEW_GOAL = "goal"
            private const val ORIGINAL_GOAL = "original"
            private const val GOAL_ID = "goal_id"
        }
    }

    sealed class ReadingProgressAnalytics(
        title: String,
        properties: Map<String, Any?>,
    ) : FableAnalytics(title, properties) {
        // Builds the progress update event for this reading progress, started from the library.
        fun ReadingProgress.getAnalytics(): ReadingProgressAnalytics {
            // FINISHED takes priority over any percentage. Otherwise a non-null current_percentage
            // gives "percent" and a null one gives "pages".
            val progressType = when (status) {
                ReadingStatus.FINISHED -> PROGRESS_TYPE_DONE
                else -> if (current_percentage != null) PROGRESS_TYPE_PERCENT else PROGRESS_TYPE_PAGES
            }
            // The Twitter flag is an exact string match on "twitter.com" in social_accounts. The
            // origin is always Library here, whatever screen calls this.
            return Update(progressType, social_accounts.contains("twitter.com"), AnalyticsOrigin.Library)
        }

        /**
         * Occurs when a user updates the reading progress of a book
         */
        data class Update(val updateType: String, val twitterEnabled: Boolean, val origin: AnalyticsOrigin) :
            ReadingProgressAnalytics(
                PROGRESS_UPDATED,
                mapOf(PROGRESS_TYPE to updateType, UPDATE_TO_TWITTER to twitterEnabled,
                    "starting_from" to origin.apiName)
            )

        object BookshelfPercentageTap : ReadingProgressAnalytics(BOOKSHELF_PERCENTAGE_TAP, emptyMap())

        object BookshelfOverflowTap : ReadingProgressAnalytics(BOOKSHELF_OVERFLOW_TAP, emptyMap())

        companion object {
            private const val BOOKSHELF_PERCENTAGE_TAP = "bookshelf_tapped_percentage"
            private const val BOOKSHELF_OVERFLOW_TAP = "book_progress_update_started"

            private const val PROGRESS_UPDATED = "book_progress_updated"

            private const val PROGRESS_TYPE_PAGES = "pages"
            private const val PROGRESS_TYPE_PERCENT = "percent"
            private const val PROGRESS_TYPE_DONE = "done"
            private const val PROGRESS_TYPE = "progress_type"
            private const val UPDATE_TO_TWITTER = "update_to_twitter"
        }
    }

    sealed class ReadingStreaksAnalytics(
        title: String,
        properties: Map<String, Any?>,
    ) : FableAnalytics(title, properties) {

        /**
         * Its title has the same string as PROGRESS_UPDATED, so both send "book_progress_updated".
         * Only the property set tells them apart.
         */
        data class StreaksBookProgressUpdated(
            val progressType: String,
            val bookId: String,
            val origin: AnalyticsOrigin,
        ) : FableAnalytics(
            STREAKS_BOOK_PROGRESS_UPDATED,
            mapOf(
                "starting_from" to origin.apiName,
                "book_id" to bookId,
                PROGRESS_TYPE to progressType
            )
        )

        /**
         * All fields except bookId are nullable and are sent as null values when absent.
         */
        data class StreaksCurrentlyReadingSelectedBookChanged(
            val bookId: String,
            val carouselCount: Int?,
            val carouselIndex: Int?,
            val dayOfWeek: String?,
            val weekCleared: Boolean?,
        ) : FableAnalytics(
            STREAKS_CHANGED_CURRENTLY_READING,
            mapOf(
                CAROUSEL_COUNT to carouselCount,
                CAROUSEL_INDEX to carouselIndex,
                "book_id" to bookId,
                DAY_OF_WEEK to dayOfWeek,
                WEEK_CLEARED to weekCleared
            )
        )

        /**
         * PROGRESS_TYPE, PROGRESS_TYPE_PAGES and PROGRESS_TYPE_PERCENT share their strings with
         * the private progress constants. Keep them in step so both events report the same keys
         * and values.
         */
        companion object {
            const val OPENED = "opened"
            const val DAYS = "days"
            const val OPENED_IN_READER = "opened_in_reader"
            const val IS_OWNED = "is_owned"
            const val CAROUSEL_COUNT = "carousel_count"
            const val CAROUSEL_INDEX = "carousel_index"
            const val DAY_OF_WEEK = "day_of_week"
            const val WEEK_CLEARED = "week_cleared"

            const val PROGRESS_TYPE = "progress_type"
            const val PROGRESS_TYPE_PAGES = "pages"
            const val PROGRESS_TYPE_PERCENT = "percent"

            const val STREAKS_BOOK_PROGRESS_UPDATED = "book_progress_updated"
            const val STREAKS_TAPPED_CURRENTLY_READING = "streaks_currently_reading_opened_book"
            const val STREAKS_CHANGED_CURRENTLY_READING = "streaks_currently_reading_selected_book_changed"
            const val STREAKS_READ_TODAY = "streaks_currently_reading_mark_as_read_today"
            const val STREAKS_MARK_FINISHED = "streaks_currently_reading_mark_as_finished"
            const val STREAKS_PROGRESS_TOGGLED = "streaks_track_progress_toggled"
        }
    }
}
