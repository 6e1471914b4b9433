/*
 * Binds a book notification to a row: profile image, title, body, elapsed time, an unread dot, and
 * a book card whose content and tap target depend on the notification's subject. A plain book, or
 * a club book that is not a TV show, fills the card through bindBook, and tapping opens the book
 * download screen. A club book flagged as a TV show fills it through bindTvShow, and tapping opens
 * the club. Each tap dispatches through Common in a fixed order: mark read if unread, navigate,
 * then report the tap to analytics.
 */
package co.lanvizo.fable.ui.main.notificationcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemNotificationCenterBookPurchasedBinding
import co.lanvizo.fable.ui.main.activityfeed.bindUserActivityElapsedTime
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage

class NewBookViewHolder(val binding: ItemNotificationCenterBookPurchasedBinding) : BindingViewHolder<UserActivity>(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(ItemNotificationCenterBookPurchasedBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) {
        binding.profilePicture.loadProfileImage(item.image)
        binding.title.text = item.title
        binding.description.text = item.body

        // The card and tap handler are cleared first so a reused row shows nothing stale when the
        // subject is neither a book nor a club book with a book. For example, a club book whose
        // book is null leaves the card empty and the row untappable.
        binding.root.setOnClickListener(null)
        binding.bookCover.setImageDrawable(null)
        binding.bookTitle.text = null
        binding.bookAuthors.text = null

        val book = item.subject as? ActivityObject.ActivityBook
        if (book != null) {
            bindBook(book)
            binding.root.setOnClickListener { bookClick(item, book) }
        }

        val clubBook = item.subject as? ActivityObject.ActivityClubBook
        if (clubBook != null) {
            clubBook.book?.let { book ->
                if (with(ActivityObject.ActivityUnknown) { book.isTvShow }) {
                    bindTvShow(book)
                    binding.root.setOnClickListener { tvShowClick(item, clubBook) }
                } else {
                    bindBook(book)
                    binding.root.setOnClickListener { bookClick(item, book) }
                }
            }
        }

        binding.timeElapsed.bindUserActivityElapsedTime(item)

        // Only an explicit false shows the dot; a null is_read hides it just as true does.
        binding.unreadIcon.visibility = if (item.is_read == false) View.VISIBLE else View.GONE
    }

    private fun bindBook(book: ActivityObject.ActivityBook) {
        binding.bookCover.loadBookCover(book.cover_image)
        binding.bookTitle.text = book.title
        binding.bookAuthors.text = book.getCreditsList(binding.root.resources)

        // With no background colour the tint is cleared, so the previous row's colour does not
        // carry over.
        book.background_color?.let {
            binding.bookColorMat.setBackgroundTint(it)
        } ?: run { binding.bookColorMat.backgroundTintList = null }
    }

    /**
     * Same as bindBook except for the title, which is built from the series and season rather than
     * taken from the book title.
     */
    private fun bindTvShow(book: ActivityObject.ActivityBook) {
        binding.bookCover.loadBookCover(book.cover_image)
        binding.bookTitle.text = with(ActivityObject.ActivityUnknown) { book.getTvSeriesAndSeasonTitle(binding.root.resources) }
        binding.bookAuthors.text = book.getCreditsList(binding.root.resources)

        book.background_color?.let {
            binding.bookColorMat.setBackgroundTint(it)
        } ?: run { binding.bookColorMat.backgroundTintList = null }
    }

    private fun bookClick(item: UserActivity, book: ActivityObject.ActivityBook) {
        if (item.is_read == false) {
            Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
        }

        Common.dispatch(
            FableNavigation.GoToBookDownload(
                bookId = book.id,
                origin = AnalyticsOrigin.NotificationCenter
            )
        )

        Common.dispatch(
            FableAnalytics.Notification.NotificationTapped(
                item = item,
                destinationId = book.id,
                destinationType = AnalyticsOrigin.Reader.apiName
            )
        )
    }

    private fun tvShowClick(item: UserActivity, clubBook: ActivityObject.ActivityClubBook) {
        // If the club book has no club, the tap does nothing at all, not even marking the
        // notification read.
        clubBook.club?.let { club ->
            if (item.is_read == false) {
                Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
            }

            Common.dispatch(FableNavigation.ClubSelected(clubId = club.id))

            Common.dispatch(
                FableAnalytics.Notification.NotificationTapped(
                    item = item,
                    destinationId = club.id,
                    destinationType = AnalyticsOrigin.ClubDetails.apiName
                )
            )
        }
    }
}
