/*
 * Registers StreakDayCompletedItemPreview as a Showkase browser component in the ReadingStreaks
 * group.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, group and function names, and isDefaultStyle = false marks this entry
 * as a non-default style.
 */
val StreakDayCompletedItemPreviewReadingStreaksStreakDayCompletedItemPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.streaks.widget_StreakDayCompletedItemPreview_null_ReadingStreaks_StreakDayCompletedItemPreview_0_null", "ReadingStreaks", "StreakDayCompletedItemPreview", "", @Composable { StreakDayCompletedItemPreview() }, isDefaultStyle = false)
