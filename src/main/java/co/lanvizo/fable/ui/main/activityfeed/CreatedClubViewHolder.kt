/*
 * Binds feed rows about a club being created or joined. A row shows a subtitle chosen by activity
 * type, the acting person's picture and name, an optional follow button, the club book's cover,
 * badge, title and moderator line, the elapsed time and an unread marker. bind sets the shared
 * parts and delegates to extension helpers on the binding for the actor, the follow button and the
 * club book. Follow taps dispatch FollowUser directly, while taps on the profile and the row go to
 * profileClick and clubClick.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.lanvizo.common.Common
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemActivityFeedCreatedClubBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.ui.toActionedByName
import co.lanvizo.uiutils.ClubUtils

class CreatedClubViewHolder(val binding: ItemActivityFeedCreatedClubBinding) :
    BindingViewHolder<UserActivity>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        ItemActivityFeedCreatedClubBinding.inflate(inflater, parent, false)
    )

    override fun bind(item: UserActivity) {
        with(binding) {
            moreOptions.setupOptionsMenu(item)
            // "JoinClub" gets the joined-club subtitle; every other type, including null, gets the
            // new-club subtitle.
            subtitle.setText(
                when (item.type) {
                    "JoinClub" -> R.string.activity_feed_joined_club_subtitle
                    else -> R.string.activity_feed_new_club_subtitle
                }
            )
            (item.actor as? Actor.PersonActor)?.let { person ->
                bindActor(item, person)
                // Follow is offered only in the starter feed, and only for a person not already
                // followed. Otherwise it is hidden, so a button from an earlier bind does not
                // remain.
                if (!person.is_following && item.is_starter_feed) {
                    bindFollow(person)
                } else {
                    itemFollow.visibility = View.GONE
                }
            }
            (item.subject as? ActivityObject.ActivityClubBook)?.let { clubBook ->
                bindClubBook(item, clubBook)
            }
            timeElapsed.bindUserActivityElapsedTime(item)
            // The unread marker shows only when is_read is exactly false; a null flag hides it.
            unreadIcon.visibility = if (item.is_read == false) View.VISIBLE else View.GONE
        }
    }

    private fun ItemActivityFeedCreatedClubBinding.bindActor(
        item: UserActivity,
        person: Actor.PersonActor,
    ) {
        with(person) {
            profilePicture.loadProfileImage(pic)
            // The picture and the display name both route to profileClick with the same item and
            // person.
            profilePicture.setOnClickListener {
                profileClick(item, person)
            }
            displayName.apply {
                text = person.display_name
                setOnClickListener {
                    profileClick(item, person)
                }
            }
        }
    }

    private fun ItemActivityFeedCreatedClubBinding.bindFollow(person: Actor.PersonActor) {
        itemFollow.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The button hides itself before dispatching the follow, and nothing in this class
                // shows it again until the next bind.
                visibility = View.GONE
                Common.dispatch(FableAction.SocialNetworkAction.FollowUser(person.id, AnalyticsOrigin.ActivityFeed))
            }
        }
    }

    private fun ItemActivityFeedCreatedClubBinding.bindClubBook(
        item: UserActivity,
        clubBook: ActivityObject.ActivityClubBook,
    ) {
        // club, creator and book may each be null; nulls flow on into the image loader, the text
        // views and the colour lookup.
        val clubModerator = clubBook.club?.creator
        val creatorName = clubModerator?.display_name
        clubBookImage.loadBookCover(imageUrl = clubBook.book?.cover_image)
        clubBadge.setBackgroundTint(ClubUtils.getCorrespondingColor(root.context, clubBook.club?.theme))
        clubName.text = clubBook.club?.title
        // The moderator line is formatted from the MODERATOR type and the creator's name, which
        // may be null.
        clubModeratedBy.text = ModeratorType.MODERATOR.toActionedByName(
            root.resources,
            creatorName
        )

        root.setOnClickListener {
            // A tap on the row does nothing when the club is null.
            clubBook.club?.let {
                clubClick(item, it)
            }
        }
    }
}
