/*
 * Binds one "added to a book list" feed row: the acting person, the first book of the added
 * collection, the target list's cover and name, the elapsed time and the unread dot. Each part is
 * bound only when the actor, subject or target has the expected subtype. For any other subtype,
 * that part's views keep whatever they already showed. Clicks are routed to profileClick,
 * bookClick and listClick with the activity item.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityFeedAddedToListBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadListCover
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.utils.parseAsColor

class AddToBookListViewHolder(val binding: ItemActivityFeedAddedToListBinding) : BindingViewHolder<UserActivity>(binding.root) {
    /**
     * Inflates without attaching to the parent, because the RecyclerView attaches item views
     * itself.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) :
            this(ItemActivityFeedAddedToListBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) {
        binding.moreOptions.setupOptionsMenu(item)

        // Only person actors are bound. System and unknown actors leave the profile views as they
        // are.
        when (val actor = item.actor) {
            is Actor.PersonActor -> bindActor(binding, item, actor)
            // no handling for these cases - include here for exhaustive when
            is Actor.SystemActor -> Unit
            is Actor.UnknownActor -> Unit
            null -> Unit
        }

        // Book views are filled only when the subject is a collection.
        when (val addedItem = item.subject) {
            is ActivityObject.ActivityCollection -> bindBook(binding, item, addedItem)
            // no handling for these cases - include here for exhaustive when
            is ActivityObject.ActivityBook -> Unit
            is ActivityObject.ActivityBookList -> Unit
            is ActivityObject.ActivityClub -> Unit
            is ActivityObject.ActivityUserPost -> Unit
            is ActivityObject.ActivityNote -> Unit
            is ActivityObject.ActivityHighlight -> Unit
            is ActivityObject.ActivityPerson -> Unit
            is ActivityObject.ActivityAnnouncement -> Unit
            is ActivityObject.ActivityReaction -> Unit
            is ActivityObject.ActivityBookReview -> Unit
            else -> Unit
        }

        // List views and the row click are set only when the target is a book list.
        when (val addedTo = item.target) {
            is ActivityObject.ActivityBookList -> bindList(binding, item, addedTo)
            // no handling for these cases - include here for exhaustive when
            is ActivityObject.ActivityBook -> Unit
            is ActivityObject.ActivityClub -> Unit
            is ActivityObject.ActivityUserPost -> Unit
            is ActivityObject.ActivityNote -> Unit
            is ActivityObject.ActivityHighlight -> Unit
            is ActivityObject.ActivityCollection -> Unit
            is ActivityObject.ActivityPerson -> Unit
            is ActivityObject.ActivityAnnouncement -> Unit
            is ActivityObject.ActivityReaction -> Unit
            is ActivityObject.ActivityBookReview -> Unit
            else -> Unit
        }

        binding.timeElapsed.bindUserActivityElapsedTime(item)
        // A null is_read counts as read and hides the dot, so only an explicit false shows it.
        binding.unreadIcon.isGone = item.is_read ?: true
    }

    private fun bindActor(
        binding: ItemActivityFeedAddedToListBinding,
        item: UserActivity,
        actor: Actor.PersonActor
    ) {
        binding.addToListItemProfilePicture.loadProfileImage(actor.pic)
        // Both the picture and the name open the same profile.
        binding.addToListItemProfilePicture.setOnClickListener { profileClick(item, actor) }

        binding.addToListItemDisplayName.text = actor.display_name
        binding.addToListItemDisplayName.setOnClickListener { profileClick(item, actor) }
    }

    private fun bindBook(
        binding: ItemActivityFeedAddedToListBinding,
        item: UserActivity,
        bookCollection: ActivityObject.ActivityCollection
    ) {
        // Only the first book of the collection is shown
        val book = bookCollection.items.firstOrNull() as? ActivityObject.ActivityBook
        // An empty collection, or a first item that is not a book, binds nothing here.
        book?.let {
            binding.bookCoverImage.loadBookCover(book.cover_image)
            binding.bookTitle.text = book.title
            binding.bookAuthor.text = book.getCreditsList(binding.root.resources)

            val bookCoverColor = book.background_color
            // Without a colour the tint is cleared, so a recycled row does not keep the previous
            // book's colour.
            bookCoverColor?.let {
                binding.bookCoverImage.setBackgroundTint(it)
            } ?: run { binding.bookCoverImage.backgroundTintList = null }

            binding.bookCoverImage.setOnClickListener { bookClick(item, book) }
            binding.bookDetailLayout.setOnClickListener { bookClick(item, book) }
        }
    }

    private fun bindList(
        binding: ItemActivityFeedAddedToListBinding,
        item: UserActivity,
        list: ActivityObject.ActivityBookList
    ) {
        binding.listImage.loadListCover(list.cover_image, 0L)
        val bookCoverColor = list.background_color
        bookCoverColor?.let {
            // The colour string is parsed here and applied to the cover layout, not to the image
            // itself.
            binding.listCoverImageLayout.backgroundTintList = ColorStateList.valueOf(it.parseAsColor())
        } ?: run { binding.listCoverImageLayout.backgroundTintList = null }
        binding.listName.text = list.name

        // The whole row opens the target list, by its id.
        binding.root.setOnClickListener { listClick(item, list.id) }
    }
}
