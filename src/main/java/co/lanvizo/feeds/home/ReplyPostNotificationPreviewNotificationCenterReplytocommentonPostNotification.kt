/*
 * Registers ReplyPostNotificationPreview as a browser component named "Reply to comment on Post
 * Notification" in the NotificationCenter group, with an empty description and isDefaultStyle off.
 * Its public getter returns the one stored instance.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ReplyPostNotificationPreviewNotificationCenterReplytocommentonPostNotification =
    ShowkaseBrowserComponent(
	"co.lanvizo.feeds.home_ReplyPostNotificationPreview_null_NotificationCenter_ReplytocommentonPostNotification_0_null",
	"NotificationCenter",
	"Reply to comment on Post Notification",
	"",
	@Composable { ReplyPostNotificationPreview() },
	isDefaultStyle = false,
)

public fun getReplyPostNotificationPreviewNotificationCenterReplytocommentonPostNotification():
    ShowkaseBrowserComponent =
    ReplyPostNotificationPreviewNotificationCenterReplytocommentonPostNotification
