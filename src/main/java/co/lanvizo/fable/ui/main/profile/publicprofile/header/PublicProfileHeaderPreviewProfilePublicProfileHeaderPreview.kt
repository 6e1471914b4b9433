/*
 * Registers the public profile header preview with the Showkase component browser in the Profile
 * group.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * It shares the Profile group with the current-user header preview, so the two headers are listed
 * together.
 */
internal val PublicProfileHeaderPreviewProfilePublicProfileHeaderPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile.header_PublicProfileHeaderPreview_null_Profile_PublicProfileHeaderPreview_0_null",
    group = "Profile",
    componentName = "PublicProfileHeaderPreview",
    componentKDoc = "",
    component = { PublicProfileHeaderPreview() },
    isDefaultStyle = false
)
