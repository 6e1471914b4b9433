/*
 * Adds ProfileEmptyTabViewReviewsOwnProfilePreview to the Showkase browser under "Profile", with
 * an empty componentKDoc string.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The browser calls the component lambda to render the preview, and componentName repeats the name
 * that appears inside componentKey.
 */
public val ProfileEmptyTabViewReviewsOwnProfilePreviewProfileProfileEmptyTabViewReviewsOwnProfilePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ProfileEmptyTabViewReviewsOwnProfilePreview_null_Profile_ProfileEmptyTabViewReviewsOwnProfilePreview_0_null",
        group = "Profile",
        componentName = "ProfileEmptyTabViewReviewsOwnProfilePreview",
        componentKDoc = "",
        component = { ProfileEmptyTabViewReviewsOwnProfilePreview() },
        isDefaultStyle = false
    )
