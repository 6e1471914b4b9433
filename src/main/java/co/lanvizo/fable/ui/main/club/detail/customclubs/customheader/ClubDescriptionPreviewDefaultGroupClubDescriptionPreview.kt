/*
 * Registers ClubDescriptionPreview with the Showkase component browser under "Default Group", with
 * an empty KDoc and isDefaultStyle false, so the browser can list it by its componentKey and
 * render it.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubDescriptionPreviewDefaultGroupClubDescriptionPreview = ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_ClubDescriptionPreview_null_DefaultGroup_ClubDescriptionPreview_0_null",
        group = "Default Group",
        componentName = "ClubDescriptionPreview",
        componentKDoc = "",
        component = @Composable { ClubDescriptionPreview() },
        isDefaultStyle = false
)
