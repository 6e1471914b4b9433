package co.lanvizo.fable.ui.main.bookstore

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract class view item view holders for bookstore page items should implement
 */
abstract class BookStoreViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    /**
     * Binds [item] to this view holder
     */
    abstract fun bind(item: BookStorePageItem)
}
