/*
 * Turns a StreakDay's yyyy-MM-dd date into a long weekday form, or returns null without a date.
 */
package co.lanvizo.data

import co.lanvizo.utils.DateUtils

fun StreakDay.getReadableDate(): String? {
    date?.let {
        return DateUtils.getDateStringBasedOnPattern(it, "yyyy-MM-dd", "EEEE, MMMM d, yyyy")
    }
    return null
}
