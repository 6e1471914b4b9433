/*
 * Registers the CreatePostBookRowPreview composable with the Showkase component browser under the
 * "UserPost" group, so that preview can be browsed alongside the others in that group.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CreatePostBookRowPreviewUserPostCreatePostBookRowPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home.post.create_CreatePostBookRowPreview_null_UserPost_CreatePostBookRowPreview_0_null", group = "UserPost", componentName = "CreatePostBookRowPreview", componentKDoc = "", component = @Composable { CreatePostBookRowPreview() }, isDefaultStyle = false)
