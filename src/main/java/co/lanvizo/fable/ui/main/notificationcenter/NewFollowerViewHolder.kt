/*
 * Binds a new-follower notification to a row and handles its tap. When the actor is a person, the
 * row shows their picture and a follow button built from the actor's id and current following
 * state, and tapping opens their public profile. For any other actor, both views are hidden and
 * the row ignores taps. A tap marks the notification read if it is unread, navigates, and then
 * reports the tap to analytics, all dispatched through Common.
 */
package co.lanvizo.fable.ui.main.notificationcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.SmallFableUser
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemNotificationCenterFollowingCardBinding
import co.lanvizo.fable.ui.main.activityfeed.bindUserActivityElapsedTime
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setupAsSocialConnectionButton
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadProfileImage

class NewFollowerViewHolder(val binding: ItemNotificationCenterFollowingCardBinding) : BindingViewHolder<UserActivity>(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(ItemNotificationCenterFollowingCardBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) {
        binding.userName.text = item.title
        binding.description.text = item.body

        // Both branches set visibility and the click listener, so a reused row never keeps the
        // previous item's button or handler.
        val actor = item.actor as? Actor.PersonActor
        if (actor != null) {
            binding.profilePicture.visibility = View.VISIBLE
            binding.socialButton.visibility = View.VISIBLE
            binding.profilePicture.loadProfileImage(actor.pic)

            // The connection carries only the actor's id and is_following, and the button receives
            // it together with the notification item.
            val connection = SocialConnection(
                user = SmallFableUser(actor.id),
                is_following = actor.is_following
            )

            binding.socialButton.setupAsSocialConnectionButton(
                connection = connection,
                origin = AnalyticsOrigin.NotifCenterFollow,
                activityItem = item
            )

            binding.root.setOnClickListener { profileClick(item, actor) }
        } else {
            binding.profilePicture.visibility = View.GONE
            binding.socialButton.visibility = View.GONE
            binding.root.setOnClickListener(null)
        }

        binding.timeElapsed.bindUserActivityElapsedTime(item)

        // The unread dot shows only when is_read is exactly false; a null value hides it.
        binding.unreadIcon.visibility = if (item.is_read == false) View.VISIBLE else View.GONE
    }

    private fun profileClick(item: UserActivity, actor: Actor.PersonActor) {
        if (item.is_read == false) {
            Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
        }

        Common.dispatch(FableNavigation.GoToPublicProfile(userId = actor.id))

        Common.dispatch(
            FableAnalytics.Notification.NotificationTapped(
                item = item,
                destinationId = actor.id,
                destinationType = AnalyticsOrigin.PublicProfile.apiName
            )
        )
    }
}
