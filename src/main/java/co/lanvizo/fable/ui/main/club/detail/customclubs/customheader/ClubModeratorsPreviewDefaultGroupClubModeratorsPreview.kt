/*
 * Registers ClubModeratorsPreview as a Showkase browser entry in "Default Group", with no KDoc
 * text and isDefaultStyle false, so the browser can find it by its componentKey and display it.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubModeratorsPreviewDefaultGroupClubModeratorsPreview = ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_ClubModeratorsPreview_null_DefaultGroup_ClubModeratorsPreview_0_null",
        group = "Default Group",
        componentName = "ClubModeratorsPreview",
        componentKDoc = "",
        component = @Composable { ClubModeratorsPreview() },
        isDefaultStyle = false
)
