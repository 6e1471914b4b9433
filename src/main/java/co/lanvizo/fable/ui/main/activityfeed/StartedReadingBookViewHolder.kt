/*
 * Renders a "started reading a book" activity row through view binding. On each bind the follow
 * button is hidden first. The actor and book views are filled only when the actor and subject have
 * the expected types. The follow button reappears only for starter-feed items whose actor is not
 * yet followed. The elapsed time and the unread dot are set last. Profile taps and row taps go to
 * profileClick and bookClick, and a follow tap hides the button and dispatches FollowUser through
 * Common.dispatch.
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
import co.lanvizo.fable.databinding.ItemActivityFeedStartedReadingBookBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage

/**
 * A [UserActivity] whereby someone is reading a book.
 */
class StartedReadingBookViewHolder(
  val binding: ItemActivityFeedStartedReadingBookBinding
): BindingViewHolder<UserActivity>(binding.root) {

  constructor(inflater: LayoutInflater, parent: ViewGroup):
      this(ItemActivityFeedStartedReadingBookBinding.inflate(inflater, parent, false))

  override fun bind(item: UserActivity) {
    binding.moreOptions.setupOptionsMenu(item)
    // The button is reset on every bind so that a recycled row does not keep it from an earlier
    // item; bindFollow shows it again when needed.
    binding.followButton.visibility = View.GONE

    (item.actor as? Actor.PersonActor)?.let { actor ->
      bindActor(binding, item, actor)

      // If this is a starter feed activity, and you aren't following this user yet, then let's
      // make it easy for you to follow this user right away.
      if (actor.is_following == false && item.is_starter_feed) {
        bindFollow(binding, actor)
      }
    }

    (item.subject as? ActivityObject.ActivityBook)?.let { book ->
      bindBook(binding, item, book)
    }

    binding.timeElapsed.bindUserActivityElapsedTime(item)
    // Only an explicit false shows the dot; true or null hides it.
    binding.unreadIcon.visibility = if (item.is_read == false) View.VISIBLE else View.GONE
  }

  private fun bindActor(
    binding: ItemActivityFeedStartedReadingBookBinding,
    item: UserActivity,
    actor: Actor.PersonActor
  ) {
    binding.profilePicture.loadProfileImage(actor.pic)
    // The picture and the name both route to the same profileClick handler.
    binding.profilePicture.setOnClickListener { profileClick(item, actor) }
    binding.displayName.text = actor.display_name
    binding.displayName.setOnClickListener { profileClick(item, actor) }
  }

  private fun bindBook(
    binding: ItemActivityFeedStartedReadingBookBinding,
    item: UserActivity,
    book: ActivityObject.ActivityBook
  ) {
    binding.bookCoverImage.loadBookCover(book.cover_image)
    binding.bookTitle.text = book.title
    // Credits are resolved with the row's resources.
    binding.bookAuthor.text = book.getCreditsList(binding.root.resources)
    // The tint is applied only when the book has a background colour; otherwise it is cleared.
    book.background_color?.let { binding.bookCoverImage.setBackgroundTint(it) }
      ?: run { binding.bookCoverImage.backgroundTintList = null }
    // The whole-row click is set only when the subject is an ActivityBook.
    binding.root.setOnClickListener { bookClick(item, book) }
  }

  private fun bindFollow(
    binding: ItemActivityFeedStartedReadingBookBinding,
    actor: Actor.PersonActor
  ) {

    with(binding.followButton) {
      visibility = View.VISIBLE
      setOnClickListener {
        // The button hides at once on tap, before the follow action is dispatched.
        visibility = View.GONE
        Common.dispatch(
            FableAction.SocialNetworkAction.FollowUser(
                userId = actor.id,
                origin = AnalyticsOrigin.ActivityFeed
            )
        )
      }
    }
  }
}
