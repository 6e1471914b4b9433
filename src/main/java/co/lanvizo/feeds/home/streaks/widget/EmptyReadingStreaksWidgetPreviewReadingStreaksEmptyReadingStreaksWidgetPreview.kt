/*
 * Registers the empty reading streaks widget preview with the Showkase browser under the
 * ReadingStreaks group.
 */
package co.lanvizo.feeds.home.streaks.widget

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls EmptyReadingStreaksWidgetPreview, so the browser renders it.
 */
val EmptyReadingStreaksWidgetPreviewReadingStreaksEmptyReadingStreaksWidgetPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home.streaks.widget_EmptyReadingStreaksWidgetPreview_null_ReadingStreaks_EmptyReadingStreaksWidgetPreview_0_null", group = "ReadingStreaks", componentName = "EmptyReadingStreaksWidgetPreview", componentKDoc = "", component = { EmptyReadingStreaksWidgetPreview() }, isDefaultStyle = false)
