/*
 * Publishes ProfileEmptyTabViewReviewOtherProfilePreview as a Showkase browser component in the
 * "Profile" group, with its KDoc left empty.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key combines the package, preview name and group, and the component lambda draws the preview
 * when the browser opens this entry.
 */
public val ProfileEmptyTabViewReviewOtherProfilePreviewProfileProfileEmptyTabViewReviewOtherProfilePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_ProfileEmptyTabViewReviewOtherProfilePreview_null_Profile_ProfileEmptyTabViewReviewOtherProfilePreview_0_null",
        group = "Profile",
        componentName = "ProfileEmptyTabViewReviewOtherProfilePreview",
        componentKDoc = "",
        component = { ProfileEmptyTabViewReviewOtherProfilePreview() },
        isDefaultStyle = false
    )
