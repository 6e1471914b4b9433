/*
 * Registers the "Reacted to Post" preview under the NotificationCenter group with an empty
 * description and isDefaultStyle off, and the public getter always returns this one shared
 * instance.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ReactedPostNotificationPreviewNotificationCenterReactedtoPost = ShowkaseBrowserComponent(
	"co.lanvizo.feeds.home_ReactedPostNotificationPreview_null_NotificationCenter_ReactedtoPost_0_null",
	"NotificationCenter",
	"Reacted to Post",
	"",
	@Composable { ReactedPostNotificationPreview() },
	isDefaultStyle = false,
)

public fun getReactedPostNotificationPreviewNotificationCenterReactedtoPost():
    ShowkaseBrowserComponent = ReactedPostNotificationPreviewNotificationCenterReactedtoPost
