/*
 * Compares two snapshots of store page items for DiffUtil: rows match by their id string, then
 * full data-class equality decides whether a matched row must be rebound.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.recyclerview.widget.DiffUtil

class BookStorePageItemDiffCallback(
    private val oldList: List<BookStorePageItem>,
    private val newList: List<BookStorePageItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // Any two items built with the same id string count as one row, even if their types
        // differ.
        return oldList[oldPosition].id == newList[newPosition].id
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldList[oldPosition] == newList[newPosition]
    }

}
