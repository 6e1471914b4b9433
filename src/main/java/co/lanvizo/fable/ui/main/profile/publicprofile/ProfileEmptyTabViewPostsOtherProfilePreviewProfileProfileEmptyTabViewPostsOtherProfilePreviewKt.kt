/*
 * Exposes ProfileEmptyTabViewPostsOtherProfilePreview to the Showkase browser as a "Profile" group
 * component, giving it an empty KDoc string.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The browser renders the entry by calling the component lambda, and the key joins the package,
 * preview name and group.
 */
public val ProfileEmptyTabViewPostsOtherProfilePreviewProfileProfileEmptyTabViewPostsOtherProfilePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ProfileEmptyTabViewPostsOtherProfilePreview_null_Profile_ProfileEmptyTabViewPostsOtherProfilePreview_0_null",
        group = "Profile",
        componentName = "ProfileEmptyTabViewPostsOtherProfilePreview",
        componentKDoc = "",
        component = { ProfileEmptyTabViewPostsOtherProfilePreview() },
        isDefaultStyle = false
    )
