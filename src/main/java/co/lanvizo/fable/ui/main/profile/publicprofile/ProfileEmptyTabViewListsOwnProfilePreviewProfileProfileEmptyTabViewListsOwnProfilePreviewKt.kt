/*
 * Wraps the ProfileEmptyTabViewListsOwnProfilePreview composable as a Showkase browser entry in
 * the "Profile" group, with empty KDoc text.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda invokes the preview each time the browser draws this entry, and the key
 * embeds the package and preview name.
 */
public val ProfileEmptyTabViewListsOwnProfilePreviewProfileProfileEmptyTabViewListsOwnProfilePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ProfileEmptyTabViewListsOwnProfilePreview_null_Profile_ProfileEmptyTabViewListsOwnProfilePreview_0_null",
        group = "Profile",
        componentName = "ProfileEmptyTabViewListsOwnProfilePreview",
        componentKDoc = "",
        component = { ProfileEmptyTabViewListsOwnProfilePreview() },
        isDefaultStyle = false
    )
