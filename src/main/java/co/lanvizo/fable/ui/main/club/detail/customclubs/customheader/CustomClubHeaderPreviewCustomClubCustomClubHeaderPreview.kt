/*
 * Registers CustomClubHeaderPreview as a Showkase browser component in the CustomClub group; its
 * lambda renders the moderator-state header with a description.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CustomClubHeaderPreviewCustomClubCustomClubHeaderPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubHeaderPreview_null_CustomClub_CustomClubHeaderPreview_0_null",
group = "CustomClub", componentName = "CustomClubHeaderPreview", componentKDoc = "", component = {
CustomClubHeaderPreview()
}
,isDefaultStyle = false)
