/*
 * One day in the streak row, with optional date and name text plus current-day and read flags.
 */
package co.lanvizo.feeds.home.streaks

data class StreakDayItem(
    val date: String? = null,
    val dayName: String? = null,
    val isCurrentDay: Boolean = false,
    val isDayMarkedAsRead: Boolean = false
)
