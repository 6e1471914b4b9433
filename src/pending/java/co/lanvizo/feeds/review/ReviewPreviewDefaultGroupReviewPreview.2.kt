package co.lanvizo.feeds.review

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for ReviewPreview.
public val ReviewPreviewDefaultGroupReviewPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.review_ReviewPreview_null_DefaultGroup_ReviewPreview_0_null",
    "Default Group",
    "ReviewPreview",
    "",
    { ReviewPreview() },
    isDefaultStyle = false,
)
