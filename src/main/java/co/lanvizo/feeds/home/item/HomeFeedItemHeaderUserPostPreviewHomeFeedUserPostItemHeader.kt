package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the user post item header preview
public val HomeFeedItemHeaderUserPostPreviewHomeFeedUserPostItemHeader: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.feeds.home.item_HomeFeedItemHeaderUserPostPreview_null_HomeFeed_UserPostItemHeader_0_null",
        "HomeFeed",
        "User Post Item Header",
        "",
        @Composable { HomeFeedItemHeaderUserPostPreview() },
        isDefaultStyle = false,
    )
