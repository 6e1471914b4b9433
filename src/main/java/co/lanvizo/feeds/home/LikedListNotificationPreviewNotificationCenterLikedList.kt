/*
 * Registers LikedListNotificationPreview with the Showkase browser as "Liked List" in the
 * NotificationCenter group, and the browser renders it by calling the component lambda.
 */
package co.lanvizo.feeds.home

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val LikedListNotificationPreviewNotificationCenterLikedList: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home_LikedListNotificationPreview_null_NotificationCenter_LikedList_0_null",
    group = "NotificationCenter",
    componentName = "Liked List",
    componentKDoc = "",
    component = { LikedListNotificationPreview() },
    isDefaultStyle = false,
)
