/*
 * Registers the reacted-to-list notification preview as a Showkase browser component named
 * "Reacted to List" in the NotificationCenter group, returned by a public getter.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ReactedListNotificationPreviewNotificationCenterReactedtoList = ShowkaseBrowserComponent(
  "co.lanvizo.feeds.home_ReactedListNotificationPreview_null_NotificationCenter_ReactedtoList_0_null",
  "NotificationCenter",
  "Reacted to List",
  "",
  @Composable { ReactedListNotificationPreview() },
  null,
  false
)

public fun getReactedListNotificationPreviewNotificationCenterReactedtoList() =
    ReactedListNotificationPreviewNotificationCenterReactedtoList
