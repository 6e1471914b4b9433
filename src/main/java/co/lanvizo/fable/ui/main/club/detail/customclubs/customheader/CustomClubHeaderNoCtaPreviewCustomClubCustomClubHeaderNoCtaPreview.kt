/*
 * Registers CustomClubHeaderNoCtaPreview with the Showkase component browser under the CustomClub
 * group, so the MEMBER-state header can be browsed beside the other CustomClub previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CustomClubHeaderNoCtaPreviewCustomClubCustomClubHeaderNoCtaPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubHeaderNoCtaPreview_null_CustomClub_CustomClubHeaderNoCtaPreview_0_null",
group = "CustomClub", componentName = "CustomClubHeaderNoCtaPreview", componentKDoc = "", component = {
CustomClubHeaderNoCtaPreview()
}
,isDefaultStyle = false)
