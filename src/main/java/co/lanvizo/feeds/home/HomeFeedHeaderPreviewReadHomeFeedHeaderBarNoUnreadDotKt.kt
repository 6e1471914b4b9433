/*
 * Registers the HomeFeedHeaderPreviewRead composable with the Showkase browser as "HeaderBar -
 * NoUnreadDot" in the HomeFeed group, with an empty KDoc and not as the default style; JvmName
 * sets the class name Java callers see.
 */
@file:JvmName("HomeFeedHeaderPreviewReadHomeFeedHeaderBarNoUnreadDotKt")

package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HomeFeedHeaderPreviewReadHomeFeedHeaderBarNoUnreadDot: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.feeds.home_HomeFeedHeaderPreviewRead_null_HomeFeed_HeaderBar-NoUnreadDot_0_null",
  group = "HomeFeed",
  componentName = "HeaderBar - NoUnreadDot",
  componentKDoc = "",
  component = @Composable { HomeFeedHeaderPreviewRead() },
  isDefaultStyle = false,
)
