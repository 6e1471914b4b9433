/*
 * Registers the "Reacted to Review" preview under the NotificationCenter group with an empty
 * description and isDefaultStyle off, and the public getter always returns this one shared
 * instance.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ReactedReviewNotificationPreviewNotificationCenterReactedtoReview =
    ShowkaseBrowserComponent(
	"co.lanvizo.feeds.home_ReactedReviewNotificationPreview_null_NotificationCenter_ReactedtoReview_0_null",
	"NotificationCenter",
	"Reacted to Review",
	"",
	@Composable { ReactedReviewNotificationPreview() },
	isDefaultStyle = false,
)

public fun getReactedReviewNotificationPreviewNotificationCenterReactedtoReview():
    ShowkaseBrowserComponent = ReactedReviewNotificationPreviewNotificationCenterReactedtoReview
