/*
 * Binds a poll-created activity row: the actor's picture and name, the club book cover, club name
 * and theme tint, the poll question, elapsed time and an unread dot. bind first clears the row
 * click. It then fills the club and poll views only when the target is a club book that has a
 * club. A club book without a club leaves the row untappable and logs an error.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityPollCreatedBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.uiutils.ClubUtils
import timber.log.Timber

class PollCreatedViewHolder(val binding: ItemActivityPollCreatedBinding) : BindingViewHolder<UserActivity>(binding.root) {
	constructor(inflater: LayoutInflater, parent: ViewGroup) : this(ItemActivityPollCreatedBinding.inflate(inflater, parent, false))

	override fun bind(item: UserActivity) {
		with(binding) {
			val actor = item.actor
			if (actor is Actor.PersonActor) {
				newListItemProfilePicture.loadProfileImage(actor.pic)
				newListItemProfilePicture.setOnClickListener { profileClick(item, actor) }
				newListItemDisplayName.text = actor.display_name
				newListItemDisplayName.setOnClickListener { profileClick(item, actor) }
			}

			// Clears a listener left from an earlier item on this recycled holder, because
			// bindPoll sets a new one only when the poll has a chat message.
			root.setOnClickListener(null)
			val target = item.target
			if (target is ActivityObject.ActivityClubBook) {
				val clubOrNull = target.club
				if (clubOrNull != null) {
					bindClub(binding, item, target, clubOrNull)
					bindPoll(binding, item, target, clubOrNull)
				} else {
					Timber.e("Club is null")
				}
			}

			timeElapsed.bindUserActivityElapsedTime(item)

			// Shown only when is_read is explicitly false; a null read state hides it.
			unreadIcon.isVisible = item.is_read == false
		}
	}

	private fun bindPoll(
		binding: ItemActivityPollCreatedBinding,
		item: UserActivity,
		clubBook: ActivityObject.ActivityClubBook,
		club: ActivityObject.ActivityClub
	) {
		val subject = item.subject
		if (subject is ActivityObject.ActivityPoll) {
			binding.questionName.text = subject.question
			binding.clubName.text = club.title

			subject.chat_message?.let { note ->
				binding.root.setOnClickListener {
					pollClick(item, clubBook, club, note)
				}
			}
		}
	}

	private fun bindClub(
		binding: ItemActivityPollCreatedBinding,
		item: UserActivity,
		clubBook: ActivityObject.ActivityClubBook,
		club: ActivityObject.ActivityClub
	) {
		clubBook.book?.let { book ->
			binding.clubBookImage.loadBookCover(book.cover_image)
		}

		binding.clubName.text = club.title

		// The badge and list image share one color derived from the club theme.
		club.theme?.let { theme ->
			val themeColor: Int = ClubUtils.getCorrespondingColor(binding.root.context, theme)
			binding.clubBadge.setBackgroundTint(themeColor)
			binding.listImage.setBackgroundTint(themeColor)
		}

		// Both the club name and the cover area open the club, marking the item read and logging a
		// ClubDetails tap.
		binding.clubName.setOnClickListener { clubClick(item, club) }
		binding.clubBookImageLayout.setOnClickListener { clubClick(item, club) }
	}
}
