/*
 * Fills one row of the owned-books list and wires its two tap targets. Binding sets the cover, the
 * progress text and the sample badge. A cover tap dispatches either a download navigation or an
 * alert. An ellipsis tap reads the stored saved version off the main thread, then dispatches a
 * context menu built from it. Every user action leaves through Common.dispatch rather than being
 * handled here.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemYourFableBookBinding
import co.lanvizo.fable.ui.main.rooms.selectroom.launch
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.getProgress
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadBookCover
import co.lanvizo.uiutils.ContextMenuActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class YourFableBookViewHolder(val binding: ItemYourFableBookBinding) :
  BindingViewHolder<OwnedBook>(binding.root) {

  /**
   * Inflates without attaching to the parent, because the list attaches the row itself.
   */
  constructor(parent: ViewGroup) : this(
    ItemYourFableBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
  )

  /**
   * Listeners are set again on each bind so that they capture the current item when this holder is
   * reused for another book.
   */
  override fun bind(item: OwnedBook) {
    binding.bookCoverImage.loadBookCover(item.cover_image_small)
    binding.bookCoverImage.contentDescription = item.title
    binding.bookReadPercent.text = binding.root.resources.getString(R.string.book_percent, item.getProgress())
    // The badge is hidden for every other status, which clears a badge left over from a previous
    // item.
    binding.sampleTag.visibility = if (item.status == OwnedBook.Status.Sample) View.VISIBLE else View.GONE
    binding.bookCoverCard.setOnClickListener {
      val action =
        if (item.can_download == true) {
          FableNavigation.GoToBookDownload(
              item.id,
              origin = AnalyticsOrigin.Library)
        } else {
          FableAction.UI.ShowAlertDialog(R.string.book_cant_be_downloaded, true)
        }
      Common.dispatch(action)
    }

    binding.ellipsisButton.contentDescription =
        binding.root.resources.getString(R.string.content_description_more_book, item.title ?: "")
    binding.ellipsisButton.setOnClickListener {
      binding.root.launch {
        val savedVersion =
          withContext(Dispatchers.IO) { FableGraph.database.ownedBookRepository.getStoredOwnedBookSavedVersion(item.id) }
        val actions = ContextMenuActions.ownedBookActions(
                AnalyticsOrigin.Library,
                item,
                savedVersion?.value,
                Common.fableDataStore.bookFileSize(item.id))

        val spec =
            ContextMenuSpec(
                binding.root.context.getString(co.lanvizo.redux.R.string.options_on_book),
                items = actions)

        Common.dispatch(FableAction.UI.ShowContextMenu(spec))
      }
    }
  }
}
