/*
 * Registers ClubBookSlicePreview as an entry in the Showkase component browser under "Default
 * Group", with an empty description. It also exposes the same preview as a plain internal
 * composable lambda, clubBookSlicePreviewComposable, for direct use elsewhere.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ClubBookSlicePreviewDefaultGroupClubBookSlicePreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
componentKey = "co.lanvizo.feeds.review_ClubBookSlicePreview_null_DefaultGroup_ClubBookSlicePreview_0_null",
group = "Default Group",
componentName = "ClubBookSlicePreview",
componentKDoc = "",
component = @androidx.compose.runtime.Composable { ClubBookSlicePreview() }
)

internal val clubBookSlicePreviewComposable: @Composable () -> Unit = {
    ClubBookSlicePreview()
}
