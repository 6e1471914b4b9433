/*
 * Registers the StreaksTimelinePreview2 composable as a Showkase browser entry in the
 * ReadingStreaks group. One private value holds the entry and the public getter returns it.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val StreaksTimelinePreview2ReadingStreaksStreaksTimelinePreview2: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey ="co.lanvizo.feeds.home.streaks.widget_StreaksTimelinePreview2_null_ReadingStreaks_StreaksTimelinePreview2_0_null", group ="ReadingStreaks", componentName ="StreaksTimelinePreview2", componentKDoc ="", 
  component = @Composable { StreaksTimelinePreview2() },
  isDefaultStyle = false
)

/**
 * Returns the same instance on every call, built once when the file's top-level values initialize.
 */
public fun getStreaksTimelinePreview2ReadingStreaksStreaksTimelinePreview2(): ShowkaseBrowserComponent = StreaksTimelinePreview2ReadingStreaksStreaksTimelinePreview2
