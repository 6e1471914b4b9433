/*
 * Registers ShortPostBoxPreview with the Showkase browser under the NotificationCenter group as
 * Post Box Short, keyed by componentKey and marked as not the default style.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ShortPostBoxPreviewNotificationCenterPostBoxShort = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.post_ShortPostBoxPreview_null_NotificationCenter_PostBoxShort_0_null",
    group = "NotificationCenter",
    componentName = "Post Box Short",
    componentKDoc = "",
    component = @Composable { ShortPostBoxPreview() },
    isDefaultStyle = false,
)
