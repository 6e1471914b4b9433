/*
 * Lists ReviewBoxPreview as Review Box Long in the NotificationCenter Showkase group, next to the
 * borderless and short variants.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val reviewBoxPreviewComposable: @Composable () -> Unit = {
    ReviewBoxPreview()
}

/**
 * Spaces are dropped in the key, so Review Box Long becomes ReviewBoxLong.
 */
public val ReviewBoxPreviewNotificationCenterReviewBoxLong: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
    "co.lanvizo.feeds.review_ReviewBoxPreview_null_NotificationCenter_ReviewBoxLong_0_null",
    "NotificationCenter",
    "Review Box Long",
    "",
    @Composable { ReviewBoxPreview() },
    null,
    false,
)
