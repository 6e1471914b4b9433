/*
 * Exposes the StreaksTimelinePreview composable to the Showkase browser under the ReadingStreaks
 * group. The entry is stored once in a private value and handed out by the getter below.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey joins package, function name and group, so it differs from the Preview2 entry only
 * by name.
 */
private val StreaksTimelinePreviewReadingStreaksStreaksTimelinePreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey ="co.lanvizo.feeds.home.streaks.widget_StreaksTimelinePreview_null_ReadingStreaks_StreaksTimelinePreview_0_null", group ="ReadingStreaks", componentName ="StreaksTimelinePreview", componentKDoc ="", 
  component = @Composable { StreaksTimelinePreview() },
  isDefaultStyle = false
)

public fun getStreaksTimelinePreviewReadingStreaksStreaksTimelinePreview(): ShowkaseBrowserComponent = StreaksTimelinePreviewReadingStreaksStreaksTimelinePreview
