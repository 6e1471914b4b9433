/*
 * Registers the borderless PostBox preview as a Showkase browser component in the
 * NotificationCenter group. The public getter returns the same single instance on every call.
 */
package co.lanvizo.feeds.home.post

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PostBoxNoBordersPreviewNotificationCenterPostBoxBorderless =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.post_PostBoxNoBordersPreview_null_NotificationCenter_PostBoxBorderless_0_null",
        group = "NotificationCenter",
        componentName = "Post Box Borderless",
        componentKDoc = "",
        component = { PostBoxNoBordersPreview() },
        isDefaultStyle = false,
    )

public fun getPostBoxNoBordersPreviewNotificationCenterPostBoxBorderless(): ShowkaseBrowserComponent = PostBoxNoBordersPreviewNotificationCenterPostBoxBorderless
