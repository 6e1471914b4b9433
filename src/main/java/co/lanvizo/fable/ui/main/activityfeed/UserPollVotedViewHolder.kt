/*
 * Binds a feed entry in which a person voted in a club poll. The actor header comes from the
 * person actor; the club, book cover and theme colour come from the target club book; the question
 * comes from the poll subject. Club and poll parts are bound only when the target is a club book
 * that carries a club. bindClub runs before bindPoll, and both write the same club title. The row
 * tap is reset at the start of bind and reattached only when the poll has a chat message.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityPollVotedBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.uiutils.ClubUtils
import timber.log.Timber

class UserPollVotedViewHolder(val binding: ItemActivityPollVotedBinding) : BindingViewHolder<UserActivity>(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) :
            this(ItemActivityPollVotedBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) {
        binding.run {
            // The row tap is cleared first because bindPoll adds a row listener only when a chat
            // message exists, so a reused view would otherwise keep an earlier item's tap.
            root.setOnClickListener(null)
            (item.actor as? Actor.PersonActor)?.also { actor -> bindActor(this, item, actor) }
            (item.target as? ActivityObject.ActivityClubBook)?.also { clubBook ->
                clubBook.club?.also { club ->
                    bindClub(this, item, clubBook, club)
                    bindPoll(this, item, clubBook, club)
                } ?: run {
                    Timber.e("Club is null")
                }
            }
            timeElapsed.bindUserActivityElapsedTime(item)
            unreadIcon.isVisible = (item.is_read == false)
        }
    }

    /**
     * Does nothing unless the subject is an ActivityPoll; it sets the club title again with the
     * same value bindClub wrote.
     */
    private fun bindPoll(binding: ItemActivityPollVotedBinding,
                         item: UserActivity,
                         clubBook: ActivityObject.ActivityClubBook,
                         club: ActivityObject.ActivityClub) {
        (item.subject as? ActivityObject.ActivityPoll)?.also { poll ->
            binding.questionName.text = poll.question
            binding.clubName.text = club.title
            poll.chat_message?.also { chatMessage ->
                binding.root.setOnClickListener { pollClick(item, clubBook, club, chatMessage) }
            }
        }
    }

    private fun bindActor(binding: ItemActivityPollVotedBinding, item: UserActivity, actor: Actor.PersonActor) {
        binding.newListItemProfilePicture.loadProfileImage(actor.pic)
        binding.newListItemProfilePicture.setOnClickListener { profileClick(item, actor) }
        binding.newListItemDisplayName.text = actor.display_name
        binding.newListItemDisplayName.setOnClickListener { profileClick(item, actor) }
    }

    private fun bindClub(binding: ItemActivityPollVotedBinding,
                         item: UserActivity,
                         clubBook: ActivityObject.ActivityClubBook,
                         club: ActivityObject.ActivityClub) {
        clubBook.book?.also { binding.clubBookImage.loadBookCover(it.cover_image) }
        binding.clubName.text = club.title
        // With no theme, the badge and list image keep whatever tint they already had.
        club.theme?.also { theme ->
            val color = ClubUtils.getCorrespondingColor(binding.root.context, theme)
            binding.clubBadge.setBackgroundTint(color)
            binding.listImage.setBackgroundTint(color)
        }
        binding.clubName.setOnClickListener { clubClick(item, club) }
        binding.clubBookImageLayout.setOnClickListener { clubClick(item, club) }
    }
}
