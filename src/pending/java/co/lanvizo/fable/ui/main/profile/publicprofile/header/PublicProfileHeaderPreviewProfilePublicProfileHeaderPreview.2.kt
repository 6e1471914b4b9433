package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the PublicProfileHeaderPreview composable in the "Profile" group
val PublicProfileHeaderPreviewProfilePublicProfileHeaderPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.profile.publicprofile.header_PublicProfileHeaderPreview_null_Profile_PublicProfileHeaderPreview_0_null",
        "Profile",
        "PublicProfileHeaderPreview",
        "",
        { PublicProfileHeaderPreview() }
    )
