/*
 * Registers CreatePostSearchRowPreview with the Showkase browser in the "UserPost" group under the
 * name "CreatePostSearchRowPreview". Its composable only calls that preview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CreatePostSearchRowPreviewUserPostCreatePostSearchRowPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.home.post.create_CreatePostSearchRowPreview_null_UserPost_CreatePostSearchRowPreview_0_null",
    "UserPost",
    "CreatePostSearchRowPreview",
    "",
    @Composable {
      CreatePostSearchRowPreview()
    },
    isDefaultStyle = false)
