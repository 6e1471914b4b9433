package co.lanvizo.fable.ui.main.profile.publicprofile

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase browser entry for the composable: ProfileEmptyTabViewClubsOtherProfilePreview with configuration:
 * Group=Profile
 */
internal val ProfileEmptyTabViewClubsOtherProfilePreviewProfileProfileEmptyTabViewClubsOtherProfilePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        group = "Profile",
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ProfileEmptyTabViewClubsOtherProfilePreview_null_Profile_ProfileEmptyTabViewClubsOtherProfilePreview_0_null",
        componentName = "ProfileEmptyTabViewClubsOtherProfilePreview",
        componentKDoc = "",
        component = { ProfileEmptyTabViewClubsOtherProfilePreview() },
        isDefaultStyle = false
    )
