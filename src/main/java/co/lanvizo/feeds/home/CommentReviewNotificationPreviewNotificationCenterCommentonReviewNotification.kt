/*
 * Registers CommentReviewNotificationPreview with the Showkase browser under the
 * NotificationCenter group. Its key string joins the package, preview function name, group and
 * display name, and isDefaultStyle false means this entry is not the default style.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CommentReviewNotificationPreviewNotificationCenterCommentonReviewNotification = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home_CommentReviewNotificationPreview_null_NotificationCenter_CommentonReviewNotification_0_null",
    group = "NotificationCenter",
    componentName = "Comment on Review Notification",
    componentKDoc = "",
    component = @Composable { CommentReviewNotificationPreview() },
    isDefaultStyle = false,
)
