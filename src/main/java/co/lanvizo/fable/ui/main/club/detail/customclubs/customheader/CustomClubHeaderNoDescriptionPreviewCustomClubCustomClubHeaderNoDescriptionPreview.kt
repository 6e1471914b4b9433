/*
 * Registers CustomClubHeaderNoDescriptionPreview as a Showkase browser component in the CustomClub
 * group; its component lambda calls the preview, which renders the header without a description.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CustomClubHeaderNoDescriptionPreviewCustomClubCustomClubHeaderNoDescriptionPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubHeaderNoDescriptionPreview_null_CustomClub_CustomClubHeaderNoDescriptionPreview_0_null",
group = "CustomClub", componentName = "CustomClubHeaderNoDescriptionPreview", componentKDoc = "", component = {
CustomClubHeaderNoDescriptionPreview()
}
,isDefaultStyle = false)
