/*
 * Shows a fixed list of owned books in a RecyclerView, storing them through GenericAdapter and
 * binding every row with YourFableBookViewHolder.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.shared.GenericAdapter

class OwnedBooksAdapter(
    books: List<OwnedBook>,
) : GenericAdapter<OwnedBook, BindingViewHolder<OwnedBook>>() {
    init {
        // Holds back a restored scroll position until the adapter has items.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        setContents(books)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<OwnedBook> {
        return YourFableBookViewHolder(parent)
    }
}
