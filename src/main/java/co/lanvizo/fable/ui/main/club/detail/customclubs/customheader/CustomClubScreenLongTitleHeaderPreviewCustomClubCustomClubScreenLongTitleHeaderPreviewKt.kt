/*
 * Registers the CustomClubScreenLongTitleHeaderPreview composable as one entry in the Showkase
 * component browser, placed in the "CustomClub" group alongside the other screen previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key embeds the package, function name and group, keeping it distinct from the other keys
 * shown; invoking component calls the preview with no arguments.
 */
public val CustomClubScreenLongTitleHeaderPreviewCustomClubCustomClubScreenLongTitleHeaderPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubScreenLongTitleHeaderPreview_null_CustomClub_CustomClubScreenLongTitleHeaderPreview_0_null", group = "CustomClub", componentName = "CustomClubScreenLongTitleHeaderPreview", componentKDoc = "", component = { CustomClubScreenLongTitleHeaderPreview() }, isDefaultStyle = false)
