/*
 * Pairs an optional string resource id with one integer argument, which defaults to 0 and may be
 * null.
 */
package co.lanvizo.feeds.home.streaks

import androidx.annotation.StringRes

data class ReadingStreakTitle(
    @StringRes val titleRes: Int? = null,
    val titleArgs: Int? = 0,
)
