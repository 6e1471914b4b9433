/*
 * Renders an activity-feed row saying that a person created a book list. bind sets up the options
 * menu first. It binds the actor's picture, name and optional follow button only when the actor is
 * a PersonActor. It binds the list cover, name, book count and row click only when the subject is
 * an ActivityBookList; other types leave those views unchanged. Elapsed time and the unread dot
 * are set last, and taps go through profileClick, listClick or a store dispatch on Common.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import co.lanvizo.common.Common
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemActivityFeedCreatedListBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.loadListCover
import co.lanvizo.ui.loadProfileImage

class CreatedListItemViewHolder(val binding: ItemActivityFeedCreatedListBinding) :
        BindingViewHolder<UserActivity>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) :
            this(ItemActivityFeedCreatedListBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) = with(binding) {
        moreOptions.setupOptionsMenu(item)

        when (val actor = item.actor) {
            is Actor.PersonActor -> {
                bindActor(binding, item, actor)
                // The follow button shows only on starter-feed items for people not yet followed.
                // The else branch hides it explicitly, since bind can run again on the same views
                // and would otherwise leave an earlier row's button visible.
                if (!actor.is_following && item.is_starter_feed) {
                    bindFollow(binding, actor)
                } else {
                    newListItemFollow.visibility = GONE
                }
            }
            else -> Unit
        }

        when(val list = item.subject) {
            is ActivityObject.ActivityBookList -> {
                bindList(binding, item, list)
            }
            else -> Unit
        }

        timeElapsed.bindUserActivityElapsedTime(item)

        // is_read is nullable, and only an explicit false shows the dot, so null is treated as
        // read.
        unreadIcon.visibility = if (item.is_read == false) VISIBLE else GONE
    }

    private fun bindActor(
            binding: ItemActivityFeedCreatedListBinding,
            item: UserActivity,
            actor: Actor.PersonActor
    ) = with(binding) {
        newListItemProfilePicture.loadProfileImage(actor.pic)
        newListItemProfilePicture.setOnClickListener { profileClick(item, actor) }

        newListItemDisplayName.text = actor.display_name
        newListItemDisplayName.setOnClickListener { profileClick(item, actor) }
    }

    private fun bindFollow(
            binding: ItemActivityFeedCreatedListBinding,
            actor: Actor.PersonActor
    ) = with(binding) {
        newListItemFollow.visibility = VISIBLE
        newListItemFollow.setOnClickListener {
            // The button is hidden at once, before FollowUser is dispatched, without waiting for
            // the follow to finish.
            newListItemFollow.visibility = GONE
            Common.dispatch(FableAction.SocialNetworkAction.FollowUser(actor.id, AnalyticsOrigin.ActivityFeed))
        }
    }

    private fun bindList(
            binding: ItemActivityFeedCreatedListBinding,
            item: UserActivity,
            list: ActivityObject.ActivityBookList
    ) = with(binding) {
        listImage.loadListCover(list.cover_image, 0L)
        // With no background color the tint is cleared, so a tint from an earlier bind does not
        // carry over.
        list.background_color?.let { listImage.setBackgroundTint(it) } ?: run { listImage.backgroundTintList = null }
        listName.text = list.name

        // A null count sets the text to null. Otherwise count is passed both as the quantity that
        // picks the plural form and as the format argument.
        listBookCount.text = list.count?.let {
            root.resources.getQuantityString(R.plurals.activity_feed_new_list_books, it, it)
        }

        root.setOnClickListener { listClick(item, list.id) }
    }
}
