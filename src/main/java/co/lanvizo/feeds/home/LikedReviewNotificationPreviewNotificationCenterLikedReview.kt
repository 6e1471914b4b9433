/*
 * Registers LikedReviewNotificationPreview with the Showkase browser as "Liked Review" in the
 * NotificationCenter group, and the browser renders it by calling the component lambda.
 */
package co.lanvizo.feeds.home

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val LikedReviewNotificationPreviewNotificationCenterLikedReview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home_LikedReviewNotificationPreview_null_NotificationCenter_LikedReview_0_null",
    group = "NotificationCenter",
    componentName = "Liked Review",
    componentKDoc = "",
    component = { LikedReviewNotificationPreview() },
    isDefaultStyle = false,
)
