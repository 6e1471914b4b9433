/*
 * Lists ReviewAndClubBoxPreview in the Showkase browser; a component value bundles its key, group,
 * display name, empty KDoc and renderer lambda.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val reviewAndClubBoxPreviewComposable: @Composable () -> Unit = {
    ReviewAndClubBoxPreview()
}

/**
 * The key joins package, preview function, group without spaces and display name with underscores,
 * for example DefaultGroup.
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
