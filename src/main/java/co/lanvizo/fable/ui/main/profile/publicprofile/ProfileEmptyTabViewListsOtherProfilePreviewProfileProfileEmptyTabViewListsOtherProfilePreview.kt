/*
 * Registers the visitor preview of the lists tab with the Showkase browser under the Profile
 * group. The componentKey identifies the entry.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ProfileEmptyTabViewListsOtherProfilePreviewProfileProfileEmptyTabViewListsOtherProfilePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ProfileEmptyTabViewListsOtherProfilePreview_null_Profile_ProfileEmptyTabViewListsOtherProfilePreview_0_null",
        group = "Profile",
        componentName = "ProfileEmptyTabViewListsOtherProfilePreview",
        componentKDoc = "",
        component = @Composable {
            // Calls the preview function directly, so the browser entry always shows the current
            // ProfileEmptyTabView output.
            ProfileEmptyTabViewListsOtherProfilePreview() },
        isDefaultStyle = false
    )
