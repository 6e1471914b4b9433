/*
 * Registers the CustomClubScreenViewerScrolledPreview composable as one entry in the Showkase
 * component browser, shown under the "CustomClub" group beside its sibling previews.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key repeats package, function name and group, so it stays distinct from the other keys;
 * isDefaultStyle is false and the lambda takes no arguments.
 */
public val CustomClubScreenViewerScrolledPreviewCustomClubCustomClubScreenViewerScrolledPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubScreenViewerScrolledPreview_null_CustomClub_CustomClubScreenViewerScrolledPreview_0_null", group = "CustomClub", componentName = "CustomClubScreenViewerScrolledPreview", componentKDoc = "", component = { CustomClubScreenViewerScrolledPreview() }, isDefaultStyle = false)
