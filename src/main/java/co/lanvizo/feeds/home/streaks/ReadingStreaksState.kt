/*
 * Immutable snapshot of the streaks widget: title, currently reading books, day chips, button
 * mode, progress panel and two display flags, all with defaults, so ReadingStreaksState() is
 * valid.
 */
package co.lanvizo.feeds.home.streaks

data class ReadingStreaksState(
    val readingStreakTitle: ReadingStreakTitle? = null,
    val currentlyReadingBookItems: List<CurrentlyReadingBookItem>? = null,
    val streakDayItems: List<StreakDayItem>? = null,
    val readingStreaksButtonType: ReadingStreaksButtonType = ReadingStreaksButtonType.I_READ_TODAY,
    val readingProgressPanel: ReadingProgressPanel = ReadingProgressPanel(),
    val isWidgetDismissed: Boolean = false,
    val readingOnPlatform: Boolean = false
)
