/*
 * Registers the PostDetailSpoilers composable as a Showkase browser entry in the "UserPost" group,
 * with an empty KDoc and non-default styling, so it can be viewed standalone.
 */
package co.lanvizo.feeds.home.post.detail

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PostDetailSpoilersUserPostPostDetailSpoilers: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.post.detail_PostDetailSpoilers_null_UserPost_PostDetailSpoilers_0_null",
    group = "UserPost",
    componentName = "PostDetailSpoilers",
    componentKDoc = "",
    component = { PostDetailSpoilers() },
    isDefaultStyle = false,
  )
