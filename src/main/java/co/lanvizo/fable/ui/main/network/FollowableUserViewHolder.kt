/*
 * Binds a SocialConnection to its row and turns taps into redux actions dispatched through Common.
 * The button sends follow or unfollow, and the rest of the row sends profile navigation.
 */
package co.lanvizo.fable.ui.main.network

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.SocialConnection
import co.lanvizo.fable.databinding.ItemFollowableUserBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.ui.loadProfileImage

/**
 * One row of a followers/following page: the user's picture, name and pronouns, and a
 * follow/unfollow button. A tap on the row opens the user's profile.
 */
class FollowableUserViewHolder(
    val binding: ItemFollowableUserBinding
) : BindingViewHolder<SocialConnection>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        ItemFollowableUserBinding.inflate(inflater, parent, false)
    )

    override fun bind(item: SocialConnection) {
        val user = item.user
        binding.memberPicture.loadProfileImage(user.pic)
        // A missing name or missing pronouns become empty strings, so a recycled row never shows
        // the previous user's values.
        binding.name.text = user.display_name ?: ""
        binding.pronouns.text = user.pronouns ?: ""
        binding.pronouns.visibility = if (user.pronouns.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A null is_following counts as not following, so the button offers Follow.
        val isFollowing = item.is_following == true
        binding.socialBtn.setText(if (isFollowing) R.string.network_action_unfollow else R.string.network_action_follow)
        // isFollowing is captured at bind time, so the button sends the action matching the label
        // shown. The label changes only when the row is bound again.
        binding.socialBtn.setOnClickListener {
            Common.dispatch(
                if (isFollowing) FableAction.SocialNetworkAction.UnfollowUser(user.id, AnalyticsOrigin.SocialNetwork)
                else FableAction.SocialNetworkAction.FollowUser(user.id, AnalyticsOrigin.SocialNetwork)
            )
        }
        binding.root.setOnClickListener {
            Common.dispatch(FableNavigation.GoToPublicProfile(userId = user.id))
        }
    }
}
