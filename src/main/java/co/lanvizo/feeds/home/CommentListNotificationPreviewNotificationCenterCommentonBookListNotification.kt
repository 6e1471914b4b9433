/*
 * Registers CommentListNotificationPreview with the Showkase browser under the NotificationCenter
 * group. Its key string joins the package, preview function name, group and display name, and
 * isDefaultStyle false means this entry is not the default style.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CommentListNotificationPreviewNotificationCenterCommentonBookListNotification = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home_CommentListNotificationPreview_null_NotificationCenter_CommentonBookListNotification_0_null",
    group = "NotificationCenter",
    componentName = "Comment on Book List Notification",
    componentKDoc = "",
    component = @Composable { CommentListNotificationPreview() },
    isDefaultStyle = false,
)
