/*
 * Registers MarkAsFinishedUnCheckedPreview with the Showkase browser in the ReadingStreaks group,
 * and its component lambda renders the unchecked state of the row.
 */
package co.lanvizo.feeds.home.streaks.widget

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val MarkAsFinishedUnCheckedPreviewReadingStreaksMarkAsFinishedUnCheckedPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home.streaks.widget_MarkAsFinishedUnCheckedPreview_null_ReadingStreaks_MarkAsFinishedUnCheckedPreview_0_null", group = "ReadingStreaks", componentName = "MarkAsFinishedUnCheckedPreview", componentKDoc = "", component = { MarkAsFinishedUnCheckedPreview() }, isDefaultStyle = false)
