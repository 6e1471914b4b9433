/*
 * Registers ReplyReviewNotificationPreview as a browser component named "Reply to comment on
 * Review Notification" in the NotificationCenter group, with an empty description and
 * isDefaultStyle off. Its public getter returns the one stored instance.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ReplyReviewNotificationPreviewNotificationCenterReplytocommentonReviewNotification =
    ShowkaseBrowserComponent(
	"co.lanvizo.feeds.home_ReplyReviewNotificationPreview_null_NotificationCenter_ReplytocommentonReviewNotification_0_null",
	"NotificationCenter",
	"Reply to comment on Review Notification",
	"",
	@Composable { ReplyReviewNotificationPreview() },
	isDefaultStyle = false,
)

public fun getReplyReviewNotificationPreviewNotificationCenterReplytocommentonReviewNotification():
    ShowkaseBrowserComponent =
    ReplyReviewNotificationPreviewNotificationCenterReplytocommentonReviewNotification
