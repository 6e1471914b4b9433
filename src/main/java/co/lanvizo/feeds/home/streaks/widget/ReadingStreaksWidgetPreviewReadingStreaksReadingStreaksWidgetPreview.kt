/*
 * Registers ReadingStreaksWidgetPreview as a Showkase browser component in the ReadingStreaks
 * group.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The arguments give a unique key, the group and the display name, and the lambda invokes the
 * preview itself.
 */
val ReadingStreaksWidgetPreviewReadingStreaksReadingStreaksWidgetPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.streaks.widget_ReadingStreaksWidgetPreview_null_ReadingStreaks_ReadingStreaksWidgetPreview_0_null", "ReadingStreaks", "ReadingStreaksWidgetPreview", "", @Composable { ReadingStreaksWidgetPreview() }, isDefaultStyle = false)
