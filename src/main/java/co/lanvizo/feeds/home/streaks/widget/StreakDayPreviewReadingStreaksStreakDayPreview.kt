/*
 * Registers the StreakDayPreview composable as a Showkase browser entry in the ReadingStreaks
 * group.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val lambda1: @Composable () -> Unit = {
    StreakDayPreview()
}

/**
 * Setting isDefaultStyle to false marks this entry as not the default style.
 */
val StreakDayPreviewReadingStreaksStreakDayPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.streaks.widget_StreakDayPreview_null_ReadingStreaks_StreakDayPreview_0_null", "ReadingStreaks", "StreakDayPreview", "", @Composable { StreakDayPreview() }, isDefaultStyle = false)
