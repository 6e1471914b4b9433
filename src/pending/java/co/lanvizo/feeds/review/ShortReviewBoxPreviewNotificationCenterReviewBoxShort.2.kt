package co.lanvizo.feeds.review

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for ShortReviewBoxPreview.
public val ShortReviewBoxPreviewNotificationCenterReviewBoxShort: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.review_ShortReviewBoxPreview_null_NotificationCenter_ReviewBoxShort_0_null",
    "NotificationCenter",
    "Review Box Short",
    "",
    { ShortReviewBoxPreview() },
    isDefaultStyle = false,
)
