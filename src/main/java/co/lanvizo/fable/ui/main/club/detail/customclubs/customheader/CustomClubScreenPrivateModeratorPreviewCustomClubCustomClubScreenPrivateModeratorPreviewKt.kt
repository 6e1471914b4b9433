/*
 * Registers the CustomClubScreenPrivateModeratorPreview composable as one entry in the Showkase
 * component browser, shown in the "CustomClub" group beside the other screen previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key is built from package, function name and group, so it stays unique among these entries;
 * isDefaultStyle is false and the lambda passes no arguments.
 */
public val CustomClubScreenPrivateModeratorPreviewCustomClubCustomClubScreenPrivateModeratorPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubScreenPrivateModeratorPreview_null_CustomClub_CustomClubScreenPrivateModeratorPreview_0_null", group = "CustomClub", componentName = "CustomClubScreenPrivateModeratorPreview", componentKDoc = "", component = { CustomClubScreenPrivateModeratorPreview() }, isDefaultStyle = false)
