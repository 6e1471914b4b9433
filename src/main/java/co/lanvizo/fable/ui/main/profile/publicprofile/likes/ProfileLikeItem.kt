/*
 * Pairs one UserActivity with its header state, like and comment counts and display flags; only
 * spoilerShown has a default (false).
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.likes

import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.home.item.HomeFeedItemHeaderState

data class ProfileLikeItem(
    val item: UserActivity,
    val headerState: HomeFeedItemHeaderState,
    val spoilerShown: Boolean = false,
    val isLikeRowEnabled: Boolean,
    val isLiked: Boolean,
    val likes: Int,
    val comments: Int,
    val showShare: Boolean
)
