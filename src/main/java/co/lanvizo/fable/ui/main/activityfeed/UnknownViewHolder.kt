/*
 * Binds an activity feed entry whose type is not otherwise recognised. It logs a warning and fills
 * a generic layout with the item's image, title, body, elapsed time and unread state.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.lanvizo.common.Common
import co.lanvizo.data.Actor
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityFeedUnknownBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R
import co.lanvizo.ui.loadProfileImage
import timber.log.Timber

class UnknownViewHolder(val binding: ItemActivityFeedUnknownBinding) : BindingViewHolder<UserActivity>(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) :
            this(ItemActivityFeedUnknownBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) {
        Timber.w("Bound UserActivity with unknown `type`: ${item.type} ($item)")
        binding.run {
            // The picture falls back from the item's own image to a person actor's pic, then to a
            // system actor's pic.
            profilePicture.loadProfileImage(item.image ?: (item.actor as? Actor.PersonActor)?.pic ?: (item.actor as? Actor.SystemActor)?.pic)
            userName.text = item.title
            description.text = item.body
            (item.actor as? Actor.PersonActor)?.also { actor ->
                profilePicture.setOnClickListener { profileClick(item, actor) }
                userName.setOnClickListener { profileClick(item, actor) }
            } ?: run {
                // Listeners are cleared for non-person actors, so a reused view keeps no profile
                // tap from an earlier item.
                profilePicture.setOnClickListener(null)
                userName.setOnClickListener(null)
            }
            root.setOnClickListener { Common.dispatch(FableAction.UI.ShowToast(messageRes = R.string.deep_link_failure)) }
            timeElapsed.bindUserActivityElapsedTime(item)
            // A null is_read counts as read, so the icon shows only when is_read is explicitly
            // false.
            unreadIcon.isVisible = (item.is_read == false)
        }
    }
}
