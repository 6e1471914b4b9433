package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable

/**
 * Holds the preview call as a value of composable function type.
 */
private val lambda1: @Composable () -> Unit = {
    StreakDayPreview()
}
