/*
 * Wraps ClubPillsPreview in a Showkase browser entry under "Default Group", with an empty KDoc and
 * isDefaultStyle false, so the component browser can list it by its key and render it.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubPillsPreviewDefaultGroupClubPillsPreview = ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_ClubPillsPreview_null_DefaultGroup_ClubPillsPreview_0_null",
        group = "Default Group",
        componentName = "ClubPillsPreview",
        componentKDoc = "",
        component = @Composable { ClubPillsPreview() },
        isDefaultStyle = false
)
