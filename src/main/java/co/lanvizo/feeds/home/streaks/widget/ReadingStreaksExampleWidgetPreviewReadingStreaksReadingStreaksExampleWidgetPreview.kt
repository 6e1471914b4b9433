/*
 * Registers ReadingStreaksExampleWidgetPreview with the Showkase browser in the ReadingStreaks
 * group. Its component lambda invokes that preview composable when the entry is opened in the
 * browser.
 */
package co.lanvizo.feeds.home.streaks.widget

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ReadingStreaksExampleWidgetPreviewReadingStreaksReadingStreaksExampleWidgetPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home.streaks.widget_ReadingStreaksExampleWidgetPreview_null_ReadingStreaks_ReadingStreaksExampleWidgetPreview_0_null", group = "ReadingStreaks", componentName = "ReadingStreaksExampleWidgetPreview", componentKDoc = "", component = { ReadingStreaksExampleWidgetPreview() }, isDefaultStyle = false)
