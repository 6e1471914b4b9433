/*
 * Registers the CustomClubScreenTopHeaderPreview composable as one entry in the Showkase component
 * browser, grouped under "CustomClub" with the other screen previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins package, function name and group, keeping it unique here; componentName matches
 * the called function and the lambda passes no arguments.
 */
public val CustomClubScreenTopHeaderPreviewCustomClubCustomClubScreenTopHeaderPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubScreenTopHeaderPreview_null_CustomClub_CustomClubScreenTopHeaderPreview_0_null", group = "CustomClub", componentName = "CustomClubScreenTopHeaderPreview", componentKDoc = "", component = { CustomClubScreenTopHeaderPreview() }, isDefaultStyle = false)
