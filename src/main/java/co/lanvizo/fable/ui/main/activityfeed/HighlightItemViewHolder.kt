/*
 * Binds a feed card that quotes a highlight from a club book, along with the person who posted it,
 * the book and the club. bind splits the item into actor, highlight subject and club-book target,
 * and each helper runs only when its part is present. Taps on the profile, card, club and join
 * button go to shared handlers together with the item.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.lanvizo.common.Common
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityFeedHighlightBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage

class HighlightItemViewHolder(
  val binding: ItemActivityFeedHighlightBinding
) : BindingViewHolder<UserActivity>(binding.root) {
  constructor(inflater: LayoutInflater, parent: ViewGroup) : this(ItemActivityFeedHighlightBinding.inflate(inflater, parent, false))

  override fun bind(item: UserActivity) {
    binding.moreOptions.setupOptionsMenu(item)

    val clubBook = item.target as? ActivityObject.ActivityClubBook
    val club = clubBook?.club
    val actor = item.actor as? Actor.PersonActor
    // Hidden first because the holder is recycled, and only bindFollow makes it visible again.
    binding.itemFollow.visibility = View.GONE
    if (actor != null) {
      bindActor(binding, item, actor)

      // The follow button appears only on starter-feed items whose poster the user does not
      // already follow.
      if (!actor.is_following && item.is_starter_feed) {
        bindFollow(binding, actor)
      }
    }

    val highlight = item.subject as? ActivityObject.ActivityHighlight
    if (highlight != null) {
      bindHighlight(binding, item, highlight, club, clubBook)
    }

    if (clubBook != null) {
      bindClub(binding, item, clubBook)
    }

    binding.timeElapsed.bindUserActivityElapsedTime(item)

    // A null is_read counts as read, so only an explicit false shows the unread dot.
    binding.unreadIcon.visibility = if (item.is_read != false) View.GONE else View.VISIBLE
  }

  private fun bindActor(binding: ItemActivityFeedHighlightBinding, item: UserActivity, actor: Actor.PersonActor) {
    binding.profilePicture.loadProfileImage(actor.pic)
    binding.profilePicture.setOnClickListener { profileClick(item, actor) }
    binding.displayName.text = actor.display_name
    binding.displayName.setOnClickListener {
      profileClick(item, actor)
    }
  }

  private fun bindFollow(binding: ItemActivityFeedHighlightBinding, actor: Actor.PersonActor) {
    binding.itemFollow.visibility = View.VISIBLE
    binding.itemFollow.setOnClickListener {
      // The button hides as soon as it is tapped, and FollowUser is then dispatched with the
      // ActivityFeed origin.
      binding.itemFollow.visibility = View.GONE
      Common.dispatch(FableAction.SocialNetworkAction.FollowUser(actor.id, AnalyticsOrigin.ActivityFeed))
    }
  }

  private fun bindHighlight(
    binding: ItemActivityFeedHighlightBinding,
    item: UserActivity,
    highlight: ActivityObject.ActivityHighlight,
    club: ActivityObject.ActivityClub?,
    clubBook: ActivityObject.ActivityClubBook?
  ) {
    binding.highlightText.text = highlight.content
    binding.moderatorBadge.visibility =
        if (club?.creator?.id != null && club.creator?.id == item.actor?.id)
          View.VISIBLE else View.GONE

    binding.root.setOnClickListener {
      // The card tap does nothing unless both the club book and its club are known.
      if (clubBook != null && club != null) {
        highlightClick(item, highlight.id, clubBook, club)
      }
    }
  }

  private fun bindClub(
    binding: ItemActivityFeedHighlightBinding,
    item: UserActivity,
    clubBook: ActivityObject.ActivityClubBook
  ) {
    clubBook.book?.let { book ->
      binding.highlightBookTitle.text = book.title
      // Books without a background colour clear the tint, so a recycled badge does not keep the
      // previous book's colour.
      book.background_color?.let { binding.clubBadge.setBackgroundTint(it) }
        ?: run { binding.clubBadge.backgroundTintList = null }
      binding.clubBookImage.loadBookCover(book.cover_image)
    }

    clubBook.club?.let { club ->
      binding.clubName.text = club.title
      // A null is_member counts as not a member, so the join button is shown.
      binding.joinButton.visibility = if (club.is_member == true) View.GONE else View.VISIBLE
      binding.joinButton.setOnClickListener { joinClick(item, club) }
      binding.clubName.setOnClickListener { clubClick(item, club) }
      binding.clubBookImageLayout.setOnClickListener { clubClick(item, club) }
    }
  }
}
