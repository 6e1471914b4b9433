/*
 * Adapter for a folio's detail list. Position 0 is a spacer row whose height comes from
 * headSpaceHeight, and each later position shows folioBooks[position - 1] through
 * FolioBookViewHolder. The saved state and ownership are read from caller-supplied lambdas at bind
 * time, and rebindItem lets the caller refresh one book's row after either changes. Every book
 * holder receives the same AudioClipPlayer.
 */
package co.lanvizo.fable.ui.main.folio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.data.Book
import co.lanvizo.data.FolioBook
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemFolioBookBinding
import co.lanvizo.fable.databinding.ItemFolioHeadSpaceBinding
import co.lanvizo.fable.ui.main.shared.AudioClipPlayer
import timber.log.Timber

class FolioDetailsAdapter(
    var folioId: String?,
    var folioBooks: List<FolioBook>,
    var bookSavedToList: (book: Book) -> Boolean,
    val getBookOwnership: (bookId: String) -> OwnedBook.Status?,
    val audioClipPlayer: AudioClipPlayer
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type values are the view-type ints returned by getItemViewType and matched again in
     * onCreateViewHolder.
     */
    enum class FolioDetailsRowType(val type: Int, val layout: Int) {
        SPACE(1, R.layout.item_book_head_space),
        FOLIO_BOOK(2, R.layout.item_folio_book)
    }

    /**
     * Keeps the last spacer holder created, so that a new headSpaceHeight can resize it at once
     * without notifying the adapter.
     */
    private var headSpaceItem: FolioHeadSpaceViewHolder? = null

    /**
     * The setter stores the value, then pushes it to the spacer holder if one exists. Before that
     * holder exists, the value is applied when position 0 is bound.
     */
    var headSpaceHeight: Int = 0
        set(value) {
            field = value
            headSpaceItem?.bind(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        FolioDetailsRowType.SPACE.type -> {
            val binding = ItemFolioHeadSpaceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FolioHeadSpaceViewHolder(binding).also { headSpaceItem = it }
        }

        FolioDetailsRowType.FOLIO_BOOK.type -> {
            val binding = ItemFolioBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FolioBookViewHolder(binding, audioClipPlayer)
        }

        else -> {
            val error = "FolioDetailsAdapter - onCreateViewHolder(parent, $viewType) not implemented!"
            TODO(error)
        }
    }

    fun rebindItem(bookId: String) {
        val index = folioBooks.indexOfFirst { it.book?.id == bookId }
        // OFFSET skips the spacer row, so the book at list index 2 is refreshed at adapter
        // position 3. An unknown id does nothing, and only the first matching entry is refreshed.
        if (index >= 0) notifyItemChanged(index + OFFSET)
    }

    /**
     * An empty list gives 0 rows, so the spacer never appears on its own. Otherwise three books
     * give four rows.
     */
    override fun getItemCount(): Int =
        if (folioBooks.isEmpty())
            0
        else
            folioBooks.count() + OFFSET

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolioHeadSpaceViewHolder -> holder.bind(headSpaceHeight)
            is FolioBookViewHolder -> {
                val folioBook = folioBooks[position - OFFSET]
                holder.bind(
                    folioId = folioId.orEmpty(),
                    folioBook = folioBook,
                    savedToList = bookSavedToList(folioBook.book ?: Book(id = "", title = "")),
                    bookOwnership = folioBook.book?.id?.let { id -> getBookOwnership(id) }
                )
            }
            else -> {
                Timber.e("FolioDetailsAdapter - onBindViewHolder(${holder::class.simpleName}) not implemented!")
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (position) {
            // Only position 0 is the spacer; every other position is a book row.
            0 -> FolioDetailsRowType.SPACE.type
            else -> FolioDetailsRowType.FOLIO_BOOK.type
        }

    companion object {
        // The head space occupies the first row, before the books.
        private const val OFFSET = 1
    }
}
