/*
 * Registers the CustomClubScreenPrivateViewerPreview composable as one entry in the Showkase
 * component browser, listed under the "CustomClub" group with its sibling previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key pairs the package with the function name and group, distinguishing it from the other
 * keys; the component lambda calls the preview with no parameters.
 */
public val CustomClubScreenPrivateViewerPreviewCustomClubCustomClubScreenPrivateViewerPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubScreenPrivateViewerPreview_null_CustomClub_CustomClubScreenPrivateViewerPreview_0_null", group = "CustomClub", componentName = "CustomClubScreenPrivateViewerPreview", componentKDoc = "", component = { CustomClubScreenPrivateViewerPreview() }, isDefaultStyle = false)
