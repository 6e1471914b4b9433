/*
 * Registers the disabled-button header preview with the Showkase browser under group UserPost,
 * rendering CreatePostHeaderPreviewDisabled as the component.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, preview function, group and component name, which keeps it apart from
 * the enabled preview's entry.
 */
public val CreatePostHeaderPreviewDisabledUserPostCreatePostHeaderDisabled: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.feeds.home.post.create_CreatePostHeaderPreviewDisabled_null_UserPost_CreatePostHeaderDisabled_0_null",
  group = "UserPost",
  componentName = "CreatePostHeaderDisabled",
  componentKDoc = "",
  component = @Composable { CreatePostHeaderPreviewDisabled() },
  isDefaultStyle = false
    )
