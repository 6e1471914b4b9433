/*
 * Registers the CustomClubScreenPrivateMemberPreview composable as one entry in the Showkase
 * component browser, grouped under "CustomClub" with the other screen previews of this package.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key repeats the function name and group after the package, so renaming either means updating
 * this key too; the lambda calls the preview argument-free.
 */
public val CustomClubScreenPrivateMemberPreviewCustomClubCustomClubScreenPrivateMemberPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubScreenPrivateMemberPreview_null_CustomClub_CustomClubScreenPrivateMemberPreview_0_null", group = "CustomClub", componentName = "CustomClubScreenPrivateMemberPreview", componentKDoc = "", component = { CustomClubScreenPrivateMemberPreview() }, isDefaultStyle = false)
