/*
 * Registers LikedPostNotificationPreview with the Showkase browser as "Liked Post" in the
 * NotificationCenter group, and the browser renders it by calling the component lambda.
 */
package co.lanvizo.feeds.home

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val LikedPostNotificationPreviewNotificationCenterLikedPost: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home_LikedPostNotificationPreview_null_NotificationCenter_LikedPost_0_null",
    group = "NotificationCenter",
    componentName = "Liked Post",
    componentKDoc = "",
    component = { LikedPostNotificationPreview() },
    isDefaultStyle = false,
)
