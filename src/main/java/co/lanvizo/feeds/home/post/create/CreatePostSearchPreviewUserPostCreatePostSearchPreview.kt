/*
 * Registers the CreatePostSearchPreview composable as a Showkase browser entry in the UserPost
 * group, with an empty description and the default-style flag off, so it can be browsed with the
 * other post previews.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CreatePostSearchPreviewUserPostCreatePostSearchPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.feeds.home.post.create_CreatePostSearchPreview_null_UserPost_CreatePostSearchPreview_0_null",
    group = "UserPost",
    componentName = "CreatePostSearchPreview",
    componentKDoc = "",
    component = @Composable { CreatePostSearchPreview() },
    isDefaultStyle = false,
  )
