package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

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
