/*
 * Registers the current-user profile header preview with the Showkase component browser so it can
 * be viewed there.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Listed in the Profile group, and its key joins the package, function and group names.
 */
internal val CurrentUserProfileHeaderPreviewProfileCurrentUserProfileHeaderPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile.header_CurrentUserProfileHeaderPreview_null_Profile_CurrentUserProfileHeaderPreview_0_null",
    group = "Profile",
    componentName = "CurrentUserProfileHeaderPreview",
    componentKDoc = "",
    component = { CurrentUserProfileHeaderPreview() },
    isDefaultStyle = false
)
