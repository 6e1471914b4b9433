/*
 * Registers the HomeFeedItemDetailScreenIsLoadingPreview composable with the Showkase browser in
 * the "HomeFeed" group, with an empty description, under a key built from package, group and
 * preview name.
 */
package co.lanvizo.feeds.home.item.detail

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val HomeFeedItemDetailScreenIsLoadingPreviewHomeFeedHomeFeedItemDetailScreenIsLoadingPreview: ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
			"co.lanvizo.feeds.home.item.detail_HomeFeedItemDetailScreenIsLoadingPreview_null_HomeFeed_HomeFeedItemDetailScreenIsLoadingPreview_0_null",
			"HomeFeed",
			"HomeFeedItemDetailScreenIsLoadingPreview",
			"",
			@Composable { HomeFeedItemDetailScreenIsLoadingPreview() },
			null,
			false,
		)
