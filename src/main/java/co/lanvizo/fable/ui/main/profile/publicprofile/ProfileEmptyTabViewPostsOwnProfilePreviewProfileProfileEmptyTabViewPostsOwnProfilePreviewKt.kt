/*
 * Lists ProfileEmptyTabViewPostsOwnProfilePreview in the Showkase browser under the "Profile"
 * group, with no KDoc description attached.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentName matches the preview function's name, and the component lambda runs that preview
 * whenever the entry is shown.
 */
public val ProfileEmptyTabViewPostsOwnProfilePreviewProfileProfileEmptyTabViewPostsOwnProfilePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ProfileEmptyTabViewPostsOwnProfilePreview_null_Profile_ProfileEmptyTabViewPostsOwnProfilePreview_0_null",
        group = "Profile",
        componentName = "ProfileEmptyTabViewPostsOwnProfilePreview",
        componentKDoc = "",
        component = { ProfileEmptyTabViewPostsOwnProfilePreview() },
        isDefaultStyle = false
    )
