package co.lanvizo.feeds.review

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers the preview with the Showkase browser under Default Group, keyed by package, function
 * name and group.
 */
val ReviewAndClubBoxPreviewDefaultGroupReviewAndClubBoxPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.review_ReviewAndClubBoxPreview_null_DefaultGroup_ReviewAndClubBoxPreview_0_null",
        group = "Default Group",
        componentName = "ReviewAndClubBoxPreview",
        componentKDoc = "",
        component = @androidx.compose.runtime.Composable { ReviewAndClubBoxPreview() },
        isDefaultStyle = false,
    )
