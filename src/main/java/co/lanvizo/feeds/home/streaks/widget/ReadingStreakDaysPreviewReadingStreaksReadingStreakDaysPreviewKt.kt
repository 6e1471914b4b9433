/*
 * Registers the ReadingStreakDaysPreview composable as a Showkase browser entry in the
 * ReadingStreaks group.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The entry has an empty KDoc and isDefaultStyle set to false.
 */
public val ReadingStreakDaysPreviewReadingStreaksReadingStreakDaysPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey= "co.lanvizo.feeds.home.streaks.widget_ReadingStreakDaysPreview_null_ReadingStreaks_ReadingStreakDaysPreview_0_null",
  group= "ReadingStreaks",
  componentName= "ReadingStreakDaysPreview",
  componentKDoc= "",
  component= @Composable { ReadingStreakDaysPreview() },
  isDefaultStyle=false,
)
