/*
 * Registers the CreatePostPreviewLoading composable as a Showkase browser entry in the UserPost
 * group, with an empty description and the default-style flag off, so the loading state can be
 * viewed on its own.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CreatePostPreviewLoadingUserPostCreatePostPreviewLoading: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.feeds.home.post.create_CreatePostPreviewLoading_null_UserPost_CreatePostPreviewLoading_0_null",
    group = "UserPost",
    componentName = "CreatePostPreviewLoading",
    componentKDoc = "",
    component = @Composable { CreatePostPreviewLoading() },
    isDefaultStyle = false,
  )
