/*
 * Fills a list row from ItemActivityPollExpiredBinding with a UserActivity describing an expired
 * club poll. bind sets the actor's picture and name first. Then, only when the target is a club
 * book with a non-null club, it calls bindClub and after that bindPoll, and both of these write
 * the club title into clubName. The subtitle, the elapsed time and the unread marker are set for
 * every item. Click listeners pass the item and the relevant object to profileClick, clubClick or
 * pollClick.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityPollExpiredBinding
import co.lanvizo.fable.ui.main.activityfeed.exceptions.PollException
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.FableLog

class PollExpiredViewHolder(val binding: ItemActivityPollExpiredBinding) :
    BindingViewHolder<UserActivity>(binding.root) {

    /**
     * Inflates with attachToParent false, because RecyclerView attaches the row view itself.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        ItemActivityPollExpiredBinding.inflate(
            inflater,
            parent,
            false
        )
    )

    override fun bind(item: UserActivity) {
        with(binding) {
            // Only a PersonActor fills the picture and name, so a null actor or any other actor
            // kind leaves those views as they are.
            item.actor?.let {
                when (it) {
                    is Actor.PersonActor -> {
                        // extract the user profile picture for the resulting actor and set it.
                        newListItemProfilePicture.loadProfileImage(it.pic)
                        newListItemProfilePicture.setOnClickListener { profileClick(item, it) }
                        newListItemDisplayName.text = it.display_name
                        newListItemDisplayName.setOnClickListener { profileClick(item, it) }
                    }
                    else -> {} //no-op
                }
            }

            (item.target as? ActivityObject.ActivityClubBook)?.let { clubBook ->
                clubBook.club?.let { club ->
                    bindClub(this, item, clubBook, club)
                    // A club book with a null club is logged as a PollException, and neither
                    // helper runs for it.
                    bindPoll(this, item, clubBook, club)
                } ?: FableLog.e(PollException("PollExpired club is null"))
            }

            // This runs whatever the target type is; a null body shows as empty text.
            newListItemSubtitle.text = item.body ?: ""
            timeElapsed.bindUserActivityElapsedTime(item)

            // Only an explicit false shows the icon, so both true and null hide it.
            unreadIcon.visibility = if (item.is_read == false) View.VISIBLE else View.GONE
        }
    }

    private fun bindPoll(
        binding: ItemActivityPollExpiredBinding,
        item: UserActivity,
        clubBook: ActivityObject.ActivityClubBook,
        club: ActivityObject.ActivityClub,
    ): Unit = with(binding) {
        // If the subject is not an ActivityPoll, the question, the title and the root click
        // listener are all left unset.
        val poll = item.subject as? ActivityObject.ActivityPoll
        poll?.let {
            questionName.text = it.question
            clubName.text = club.title

            // Any other room_type, including null, gives false.
            val isCustomRoom = it.room_type == "custom_room"
            // The root row gets a click listener only when the poll carries a chat_message.
            it.chat_message?.let { chatMessage ->
                root.setOnClickListener {
                    pollClick(item, clubBook, club, chatMessage, isCustomRoom)
                }
            }
        }
    }

    private fun bindClub(
        binding: ItemActivityPollExpiredBinding,
        item: UserActivity,
        clubBook: ActivityObject.ActivityClubBook,
        club: ActivityObject.ActivityClub,
    ): Unit = with(binding) {
        // The cover is loaded only when the club book has a book.
        clubBook.book?.let {
            clubBookImage.loadBookCover(it.cover_image)
        }

        clubName.text = club.title
        club.theme?.let {
            clubBadge.setBackgroundTint(ClubUtils.getCorrespondingColor(root.context, it))
        }
        // The title and the cover layout both open the same club.
        clubName.setOnClickListener { clubClick(item, club) }
        clubBookImageLayout.setOnClickListener { clubClick(item, club) }
    }

}
