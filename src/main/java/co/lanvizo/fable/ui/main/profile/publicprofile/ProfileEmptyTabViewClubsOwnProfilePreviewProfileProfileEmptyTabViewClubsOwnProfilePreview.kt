package co.lanvizo.fable.ui.main.profile.publicprofile

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase browser entry for the composable: ProfileEmptyTabViewClubsOwnProfilePreview with configuration:
 * Group=Profile
 */
internal val ProfileEmptyTabViewClubsOwnProfilePreviewProfileProfileEmptyTabViewClubsOwnProfilePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        group = "Profile",
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ProfileEmptyTabViewClubsOwnProfilePreview_null_Profile_ProfileEmptyTabViewClubsOwnProfilePreview_0_null",
        componentName = "ProfileEmptyTabViewClubsOwnProfilePreview",
        componentKDoc = "",
        component = { ProfileEmptyTabViewClubsOwnProfilePreview() },
        isDefaultStyle = false
    )
