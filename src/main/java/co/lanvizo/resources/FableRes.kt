/*
 * Groups three streak labels behind FableRes.resources. Each getter is a composable because
 * stringResource must run inside a composition, so these labels cannot be read from plain
 * non-composable code.
 */
package co.lanvizo.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.lanvizo.feeds.R

/**
 * The app's text labels, read from the string resources.
 */
object FableRes {
    val resources = Resources

    object Resources {
        @Composable
        fun loggedDailyProgressButtonText(): String = stringResource(R.string.streaks_update)

        @Composable
        fun loggedDailyProgressDNFTitle(): String = stringResource(R.string.streaks_dnf)

        @Composable
        fun loggedDailyProgressFinishedTitle(): String = stringResource(R.string.streaks_finished)
    }
}
