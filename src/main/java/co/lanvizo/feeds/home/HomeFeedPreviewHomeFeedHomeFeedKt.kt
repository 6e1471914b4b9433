/*
 * Registers the HomeFeedPreview composable with the Showkase browser as the HomeFeed entry of the
 * HomeFeed group, with an empty KDoc and not as the default style.
 */
@file:JvmName("HomeFeedPreviewHomeFeedHomeFeedKt")

package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HomeFeedPreviewHomeFeedHomeFeed: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.feeds.home_HomeFeedPreview_null_HomeFeed_HomeFeed_0_null",
  group = "HomeFeed",
  componentName = "HomeFeed",
  componentKDoc = "",
  component = @Composable { HomeFeedPreview() },
  isDefaultStyle = false,
)
