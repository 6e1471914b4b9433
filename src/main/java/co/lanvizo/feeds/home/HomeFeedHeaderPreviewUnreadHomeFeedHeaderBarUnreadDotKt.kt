/*
 * Registers the HomeFeedHeaderPreviewUnread composable with the Showkase browser as "HeaderBar -
 * UnreadDot" in the HomeFeed group, with an empty KDoc and not as the default style; JvmName sets
 * the class name Java callers see.
 */
@file:JvmName("HomeFeedHeaderPreviewUnreadHomeFeedHeaderBarUnreadDotKt")

package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HomeFeedHeaderPreviewUnreadHomeFeedHeaderBarUnreadDot: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.feeds.home_HomeFeedHeaderPreviewUnread_null_HomeFeed_HeaderBar-UnreadDot_0_null",
  group = "HomeFeed",
  componentName = "HeaderBar - UnreadDot",
  componentKDoc = "",
  component = @Composable { HomeFeedHeaderPreviewUnread() },
  isDefaultStyle = false,
)
