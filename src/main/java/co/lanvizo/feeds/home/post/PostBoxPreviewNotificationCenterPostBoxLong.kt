/*
 * Registers the default PostBox preview, with its full-length body, as the "Post Box Long"
 * Showkase component in the NotificationCenter group. The getter returns one shared instance.
 */
package co.lanvizo.feeds.home.post

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PostBoxPreviewNotificationCenterPostBoxLong = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.feeds.home.post_PostBoxPreview_null_NotificationCenter_PostBoxLong_0_null",
  group = "NotificationCenter",
  componentName = "Post Box Long",
  componentKDoc = "",
  component = { PostBoxPreview() },
  isDefaultStyle = false,
)

public fun getPostBoxPreviewNotificationCenterPostBoxLong(): ShowkaseBrowserComponent =
    PostBoxPreviewNotificationCenterPostBoxLong
