/*
 * Lists ShortReviewBoxPreview as Review Box Short in the NotificationCenter Showkase group, keyed
 * by package, function, group and name joined with underscores.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Wraps the preview call as a typed composable value.
 */
internal val shortReviewBoxPreviewComposable: @Composable () -> Unit = {
    ShortReviewBoxPreview()
}

// Showkase browser entry for ShortReviewBoxPreview.
public val ShortReviewBoxPreviewNotificationCenterReviewBoxShort: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.review_ShortReviewBoxPreview_null_NotificationCenter_ReviewBoxShort_0_null",
    "NotificationCenter",
    "Review Box Short",
    "",
    { ShortReviewBoxPreview() },
    isDefaultStyle = false,
)
