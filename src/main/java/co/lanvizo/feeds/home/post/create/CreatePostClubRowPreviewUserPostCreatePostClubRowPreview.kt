/*
 * Registers the CreatePostClubRowPreview composable with the Showkase component browser under the
 * "UserPost" group, so the club row's sample rendering can be browsed there.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CreatePostClubRowPreviewUserPostCreatePostClubRowPreview = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home.post.create_CreatePostClubRowPreview_null_UserPost_CreatePostClubRowPreview_0_null", group = "UserPost", componentName = "CreatePostClubRowPreview", componentKDoc = "", component = @Composable { CreatePostClubRowPreview() }, isDefaultStyle = false)
