/*
 * Registers StreakDayCurrentDayPreview as a Showkase browser component in the ReadingStreaks
 * group.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda calls StreakDayCurrentDayPreview directly, so the browser renders whatever that
 * preview draws.
 */
val StreakDayCurrentDayPreviewReadingStreaksStreakDayCurrentDayPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.streaks.widget_StreakDayCurrentDayPreview_null_ReadingStreaks_StreakDayCurrentDayPreview_0_null", "ReadingStreaks", "StreakDayCurrentDayPreview", "", @Composable { StreakDayCurrentDayPreview() }, isDefaultStyle = false)
