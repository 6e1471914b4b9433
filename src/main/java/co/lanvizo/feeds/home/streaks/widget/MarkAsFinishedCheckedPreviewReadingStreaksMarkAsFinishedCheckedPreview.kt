/*
 * Registers MarkAsFinishedCheckedPreview with the Showkase browser in the ReadingStreaks group,
 * and its component lambda renders the checked state of the row.
 */
package co.lanvizo.feeds.home.streaks.widget

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val MarkAsFinishedCheckedPreviewReadingStreaksMarkAsFinishedCheckedPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home.streaks.widget_MarkAsFinishedCheckedPreview_null_ReadingStreaks_MarkAsFinishedCheckedPreview_0_null", group = "ReadingStreaks", componentName = "MarkAsFinishedCheckedPreview", componentKDoc = "", component = { MarkAsFinishedCheckedPreview() }, isDefaultStyle = false)
