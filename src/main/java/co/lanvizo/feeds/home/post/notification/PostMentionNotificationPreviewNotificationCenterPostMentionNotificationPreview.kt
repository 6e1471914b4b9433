/*
 * Registers PostMentionNotificationPreview as a Showkase browser entry in the "NotificationCenter"
 * group; componentKey joins package, function name and group, and component calls the preview when
 * shown.
 */
package co.lanvizo.feeds.home.post.notification

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PostMentionNotificationPreviewNotificationCenterPostMentionNotificationPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.feeds.home.post.notification_PostMentionNotificationPreview_null_NotificationCenter_PostMentionNotificationPreview_0_null",
  group = "NotificationCenter",
  componentName = "PostMentionNotificationPreview",
  componentKDoc = "",
  component = { PostMentionNotificationPreview() },
  isDefaultStyle = false,
)
