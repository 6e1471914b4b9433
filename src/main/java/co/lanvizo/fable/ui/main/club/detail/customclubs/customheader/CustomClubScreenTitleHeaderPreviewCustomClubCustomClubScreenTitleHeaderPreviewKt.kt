/*
 * Registers the CustomClubScreenTitleHeaderPreview composable as one entry in the Showkase
 * component browser, placed in the "CustomClub" group among the screen previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key carries package, function name and group, so it never collides with the sibling keys
 * shown; the lambda invokes the preview without arguments.
 */
public val CustomClubScreenTitleHeaderPreviewCustomClubCustomClubScreenTitleHeaderPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubScreenTitleHeaderPreview_null_CustomClub_CustomClubScreenTitleHeaderPreview_0_null", group = "CustomClub", componentName = "CustomClubScreenTitleHeaderPreview", componentKDoc = "", component = { CustomClubScreenTitleHeaderPreview() }, isDefaultStyle = false)
