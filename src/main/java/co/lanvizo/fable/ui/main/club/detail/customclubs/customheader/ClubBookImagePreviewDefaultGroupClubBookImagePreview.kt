/*
 * Declares a Showkase browser entry for ClubBookImagePreview in "Default Group", with an empty
 * KDoc and isDefaultStyle false; its component lambda just calls the preview composable.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubBookImagePreviewDefaultGroupClubBookImagePreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_ClubBookImagePreview_null_DefaultGroup_ClubBookImagePreview_0_null",
        group = "Default Group",
        componentName = "ClubBookImagePreview",
        componentKDoc = "",
        component = { ClubBookImagePreview() },
        isDefaultStyle = false,
    )
