/*
 * Calls ReadingStreaksUtilsModule directly, with no Android test runner. It checks the streak
 * title chosen, the parsing of typed numbers, the default input mode, and which fields a progress
 * update carries. Titles are compared as string resource ids, plus the count for the duration
 * title.
 */
package co.lanvizo.feeds.home.streaks

import co.lanvizo.data.ReadingProgress
import co.lanvizo.feeds.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The home feed streak card's rules: its title, the progress typed in, and what is sent back. */
class ReadingStreaksRulesTest {

    private val utils = ReadingStreaksUtilsModule()

    @Test
    fun titleFollowsTheStreakLengthAndTodaysReading() {
        // Worked cases: a streak of 0 or null gives the default title. A streak of 1 with books
        // read today gives "read today", and with an empty list gives "read this week". A streak
        // of 5 gives the duration title carrying 5.
        assertEquals(ReadingStreakTitle(titleRes = R.string.streaks_default_title), utils.getReadingStreakTitle(0, null))
        assertEquals(ReadingStreakTitle(titleRes = R.string.streaks_default_title), utils.getReadingStreakTitle(null, listOf("b1")))
        assertEquals(ReadingStreakTitle(titleRes = R.string.streaks_read_today_title), utils.getReadingStreakTitle(1, listOf("b1")))
        assertEquals(ReadingStreakTitle(titleRes = R.string.streaks_read_this_week_title), utils.getReadingStreakTitle(1, emptyList()))
        assertEquals(ReadingStreakTitle(R.string.streaks_duration_title, 5), utils.getReadingStreakTitle(5, null))
    }

    @Test
    fun typedProgressKeepsOnlyDigitsAndRejectsNonNumbers() {
        // Non-digits are dropped, so "12 pages" gives 12. Letters alone give null, and
        // "99999999999" is above Int.MAX_VALUE (2147483647), so it also gives null.
        assertEquals(12, utils.getIntegerFromUserInput("12 pages"))
        assertNull(utils.getIntegerFromUserInput("abc"))
        assertNull(utils.getIntegerFromUserInput("99999999999"))
        assertNull(utils.formatReadingProgressPercentage(0))
        // Here both arguments are set and the percentage mode is chosen. With neither set, the
        // pages mode is the default.
        assertEquals(ReadingProgressSelection.PERCENTAGE, utils.getUpdateProgressButtonState(40, 12))
        assertEquals(ReadingProgressSelection.PAGES, utils.getUpdateProgressButtonState(null, null))
    }

    @Test
    fun progressUpdateSendsOnlyTheValuesOfTheLastUsedMode() {
        // Only the chosen mode's fields are filled in the update. The percentage mode sends 42
        // alone, and the pages mode sends page 10 of 300 alone.
        assertEquals(
            ReadingProgress(current_percentage = 42),
            utils.getReadingProgressUpdate(ReadingProgressSelection.PERCENTAGE, percentage = 42, currentPage = 10, pageCount = 300)
        )
        assertEquals(
            ReadingProgress(current_page = 10, page_count = 300),
            utils.getReadingProgressUpdate(ReadingProgressSelection.PAGES, percentage = 42, currentPage = 10, pageCount = 300)
        )
    }
}
