/*
 * Registers ReadingStreakProgressPreview with the Showkase browser in the ReadingStreaks group.
 * Its component lambda invokes that preview composable when the entry is opened.
 */
package co.lanvizo.feeds.home.streaks.widget

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ReadingStreakProgressPreviewReadingStreaksReadingStreakProgressPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home.streaks.widget_ReadingStreakProgressPreview_null_ReadingStreaks_ReadingStreakProgressPreview_0_null", group = "ReadingStreaks", componentName = "ReadingStreakProgressPreview", componentKDoc = "", component = { ReadingStreakProgressPreview() }, isDefaultStyle = false)
