package co.lanvizo.fable.ui.main.profile.posts

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase browser entry for the composable: ProfilePostsPreview with configuration:
 * Group=Default Group
 */
internal val ProfilePostsPreviewDefaultGroupProfilePostsPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        group = "Default Group",
        componentKey = "co.lanvizo.fable.ui.main.profile.posts_ProfilePostsPreview_null_DefaultGroup_ProfilePostsPreview_0_null",
        componentName = "ProfilePostsPreview",
        componentKDoc = "",
        component = { ProfilePostsPreview() },
        isDefaultStyle = false
    )
