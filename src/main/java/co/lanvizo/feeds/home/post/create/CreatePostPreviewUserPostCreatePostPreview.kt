/*
 * Registers CreatePostPreview as a Showkase browser entry in the UserPost group.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * heightDp fixes the rendered height at 500 dp, while the sibling entries in this group leave it
 * unset.
 */
val CreatePostPreviewUserPostCreatePostPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.feeds.home.post.create_CreatePostPreview_null_UserPost_CreatePostPreview_0_null",
    group = "UserPost",
    componentName = "CreatePostPreview",
    componentKDoc = "",
    component = @Composable { CreatePostPreview() },
    isDefaultStyle = false,
    heightDp = 500,
  )
