/*
 * Lists ReviewBoxNoBordersPreview in Showkase's NotificationCenter group under the display name
 * Review Box Borderless.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val reviewBoxNoBordersPreviewComposable: @Composable () -> Unit = {
    ReviewBoxNoBordersPreview()
}

/**
 * Arguments are passed by position; the empty fourth one leaves the entry without KDoc text.
 */
public val ReviewBoxNoBordersPreviewNotificationCenterReviewBoxBorderless:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.review_ReviewBoxNoBordersPreview_null_NotificationCenter_ReviewBoxBorderless_0_null",
    "NotificationCenter",
    "Review Box Borderless",
    "",
    @Composable { ReviewBoxNoBordersPreview() },
    null,
    false,
)
