/*
 * Exposes LikeCommentPreview to the Showkase browser as "Like/Comment Row" in the "HomeFeed"
 * group. The key keeps the slash from that display name.
 */
package co.lanvizo.feeds.home.item

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val LikeCommentPreviewHomeFeedLikeCommentRow: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_LikeCommentPreview_null_HomeFeed_Like/CommentRow_0_null",
        group = "HomeFeed",
        componentName = "Like/Comment Row",
        componentKDoc = "",
        component = {
            LikeCommentPreview()
        },
        isDefaultStyle = false
    )
