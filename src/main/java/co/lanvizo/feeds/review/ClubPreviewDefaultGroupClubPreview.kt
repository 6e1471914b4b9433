/*
 * Follows the same registration pattern for ClubPreview: a Showkase browser entry in "Default
 * Group" with an empty KDoc, plus an internal lambda that simply calls ClubPreview.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ClubPreviewDefaultGroupClubPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
componentKey = "co.lanvizo.feeds.review_ClubPreview_null_DefaultGroup_ClubPreview_0_null",
group = "Default Group",
componentName = "ClubPreview",
componentKDoc = "",
component = @androidx.compose.runtime.Composable { ClubPreview() }
)

internal val clubPreviewComposable: @Composable () -> Unit = {
    ClubPreview()
}
