/*
 * Registers ReplyListNotificationPreview as a browser component named "Reply to comment on Book
 * List Notification" in the NotificationCenter group, with an empty description and isDefaultStyle
 * off. Its public getter returns the one stored instance.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ReplyListNotificationPreviewNotificationCenterReplytocommentonBookListNotification =
    ShowkaseBrowserComponent(
	"co.lanvizo.feeds.home_ReplyListNotificationPreview_null_NotificationCenter_ReplytocommentonBookListNotification_0_null",
	"NotificationCenter",
	"Reply to comment on Book List Notification",
	"",
	@Composable { ReplyListNotificationPreview() },
	isDefaultStyle = false,
)

public fun getReplyListNotificationPreviewNotificationCenterReplytocommentonBookListNotification():
    ShowkaseBrowserComponent =
    ReplyListNotificationPreviewNotificationCenterReplytocommentonBookListNotification
