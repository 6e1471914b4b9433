/*
 * Pairs a feed activity with its header state and the like, comment, spoiler and share values used
 * to show it.
 */
package co.lanvizo.feeds.home.item

import co.lanvizo.core.Identifiable
import co.lanvizo.data.UserActivity

data class HomeFeedItemState(
    val item: UserActivity,
    val headerState: HomeFeedItemHeaderState,
    val isLiked: Boolean,
    val isLikeRowEnabled: Boolean,
    val likes: Int,
    val comments: Int,
    val spoilerShown: Boolean = false,
    val showShare: Boolean,
) : Identifiable {

    /**
     * The id comes from the wrapped activity, so copies with changed counts or flags keep the same
     * id.
     */
    override val id: String
        get() = item.id
}
