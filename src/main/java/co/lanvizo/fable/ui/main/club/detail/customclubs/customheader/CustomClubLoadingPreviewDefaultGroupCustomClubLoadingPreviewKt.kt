/*
 * Registers the CustomClubLoadingPreview composable as one Showkase browser entry, listed under
 * the "Default Group" group rather than the CustomClub group its sibling entries use.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins package, function and group names, so it differs from every sibling entry here;
 * the lambda calls the preview with no arguments.
 */
public val CustomClubLoadingPreviewDefaultGroupCustomClubLoadingPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_CustomClubLoadingPreview_null_DefaultGroup_CustomClubLoadingPreview_0_null", group = "Default Group", componentName = "CustomClubLoadingPreview", componentKDoc = "", component = { CustomClubLoadingPreview() }, isDefaultStyle = false)
