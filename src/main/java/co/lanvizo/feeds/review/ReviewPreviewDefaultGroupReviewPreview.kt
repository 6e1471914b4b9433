/*
 * Lists ReviewPreview in Showkase's Default Group, with a display name that matches the preview
 * function name.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Holds the same preview call as the component lambda below, as a separately typed composable
 * value.
 */
internal val reviewPreviewComposable: @Composable () -> Unit = {
    ReviewPreview()
}

// Showkase browser entry for ReviewPreview.
public val ReviewPreviewDefaultGroupReviewPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.review_ReviewPreview_null_DefaultGroup_ReviewPreview_0_null",
    "Default Group",
    "ReviewPreview",
    "",
    { ReviewPreview() },
    isDefaultStyle = false,
)
