/*
 * Registers the enabled-button header preview with the Showkase browser under group UserPost,
 * rendering CreatePostHeaderPreviewEnabled as the component.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, preview function, group and component name, which keeps it apart from
 * the disabled preview's entry.
 */
public val CreatePostHeaderPreviewEnabledUserPostCreatePostHeaderEnabled: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.feeds.home.post.create_CreatePostHeaderPreviewEnabled_null_UserPost_CreatePostHeaderEnabled_0_null",
  group = "UserPost",
  componentName = "CreatePostHeaderEnabled",
  componentKDoc = "",
  component = @Composable { CreatePostHeaderPreviewEnabled() },
  isDefaultStyle = false
    )
