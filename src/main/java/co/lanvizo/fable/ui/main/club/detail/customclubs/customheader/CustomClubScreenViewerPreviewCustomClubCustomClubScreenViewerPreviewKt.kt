/*
 * Registers the CustomClubScreenViewerPreview composable as one Showkase browser entry, listed in
 * the "CustomClub" group with the other screen previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key embeds package, function name and group, so it differs from each sibling key; the lambda
 * calls the preview with no arguments.
 */
public val CustomClubScreenViewerPreviewCustomClubCustomClubScreenViewerPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubScreenViewerPreview_null_CustomClub_CustomClubScreenViewerPreview_0_null", group = "CustomClub", componentName = "CustomClubScreenViewerPreview", componentKDoc = "", component = { CustomClubScreenViewerPreview() }, isDefaultStyle = false)
