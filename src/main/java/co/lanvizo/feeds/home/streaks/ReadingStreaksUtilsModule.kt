/*
 * Stateless helpers for the streaks widget that pick the title resource, clean up progress input,
 * choose the progress mode and build the ReadingProgress to save. The companion constants set the
 * streak thresholds and the zero-progress value.
 */
package co.lanvizo.feeds.home.streaks

import co.lanvizo.data.ReadingProgress
import co.lanvizo.feeds.R
import timber.log.Timber

class ReadingStreaksUtilsModule {

    fun getReadingStreakTitle(
        currentStreak: Int?,
        booksReadToday: List<String>?
    ): ReadingStreakTitle {
        // Worked cases: (0, empty) gives the default title, 5 gives the duration title with
        // argument 5, (1, ["a"]) gives read today and (1, null) gives read this week. A null
        // streak or (0, ["a"]) falls through to the default title.
        return if (currentStreak == NO_STREAK && booksReadToday.isNullOrEmpty()) {
            ReadingStreakTitle(titleRes = R.string.streaks_default_title)
        } else if ((currentStreak ?: NO_STREAK) > NEW_STREAK) {
            ReadingStreakTitle(
                titleRes = R.string.streaks_duration_title,
                titleArgs = currentStreak
            )
        } else if (currentStreak == NEW_STREAK) {
            if (!booksReadToday.isNullOrEmpty()) ReadingStreakTitle(titleRes = R.string.streaks_read_today_title)
            else ReadingStreakTitle(titleRes = R.string.streaks_read_this_week_title)
        } else {
            ReadingStreakTitle(titleRes = R.string.streaks_default_title)
        }
    }

    fun formatReadingProgressPercentage(readingProgress: Int?): Int? {
        // Zero is treated like no progress, so 0 and null both give null, and other values,
        // negatives included, pass unchanged.
        return if (readingProgress == null || readingProgress == ZERO_PROGRESS) null
        else readingProgress
    }

    fun getUpdateProgressButtonState(
        percentage: Int?,
        currentPage: Int?
    ): ReadingProgressSelection {
        // Percentage wins when both are set, and PAGES is also the fallback when neither is.
        return when {
            percentage != null -> ReadingProgressSelection.PERCENTAGE
            currentPage != null -> ReadingProgressSelection.PAGES
            else -> ReadingProgressSelection.PAGES
        }
    }

    fun getIntegerFromUserInput(input: String): Int? {
        return try {
            // Non-digits are dropped first, so "12 pages" gives 12. Input with no digits, or too
            // many digits for an Int, makes toInt throw, so the method returns null.
            input.filter { it.isDigit() }.toInt()
        } catch (e: NumberFormatException) {
            Timber.d("User entered a non-number for pages read")
            null
        }
    }

    fun getReadingProgressUpdate(
        lastUpdatedType: ReadingProgressSelection,
        percentage: Int? = null,
        currentPage: Int? = null,
        pageCount: Int? = null
    ): ReadingProgress = when (lastUpdatedType) {
        // Only the values for the chosen mode are passed, and the other mode's arguments are
        // ignored.
        ReadingProgressSelection.PERCENTAGE -> ReadingProgress(current_percentage = percentage)
        ReadingProgressSelection.PAGES -> ReadingProgress(current_page = currentPage, page_count = pageCount)
    }

    companion object {
        private const val ZERO_PROGRESS = 0
        private const val NEW_STREAK = 1
        private const val NO_STREAK = 0
    }
}
