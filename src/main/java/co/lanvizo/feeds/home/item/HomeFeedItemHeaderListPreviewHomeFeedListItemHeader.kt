package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the list item header preview
public val HomeFeedItemHeaderListPreviewHomeFeedListItemHeader: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.feeds.home.item_HomeFeedItemHeaderListPreview_null_HomeFeed_ListItemHeader_0_null",
        "HomeFeed",
        "List Item Header",
        "",
        @Composable { HomeFeedItemHeaderListPreview() },
        isDefaultStyle = false,
    )
