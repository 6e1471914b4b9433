/*
 * Registers PostListFilterPreview as a Showkase browser entry in the UserPost group, under a key
 * built from the package and function names.
 */
package co.lanvizo.fable.ui.main.shared.posts

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PostListFilterPreviewUserPostPostListFilterPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKDoc = "",
        group = "UserPost",
        componentKey =
            "co.lanvizo.fable.ui.main.shared.posts_PostListFilterPreview_null_UserPost_PostListFilterPreview_0_null",
        component = { PostListFilterPreview() },
        componentName = "PostListFilterPreview"
    )
