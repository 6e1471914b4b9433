/*
 * Shifts a list down by one row so the header drawn over the RecyclerView does not cover the first
 * item. Position 0 is a plain View sized to headerHeight, and each later position maps to
 * items[position - 1]. Subclasses create and bind only the item rows and may choose a view type
 * per item.
 */
package co.lanvizo.fable.ui.main.shared

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.core.Identifiable

/**
 * An adapter whose first row is an empty spacer as tall as the header laid over the list
 * (see HeaderCoordinator); the items follow it.
 */
abstract class HeadSpacedAdapter<T : Identifiable> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var headerHeight: Int = 0
        set(value) {
            field = value
            // Only the spacer row is rebound, which resizes it to the new height.
            notifyItemChanged(0)
        }

    protected var items: List<T> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newItems: List<T>) {
        items = newItems
        notifyDataSetChanged()
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindItem(holder: RecyclerView.ViewHolder, item: T)

    /**
     * Subclass view types must not be -1, which is reserved for the spacer.
     */
    open fun getItemViewType(item: T): Int = 0

    /**
     * The count is one more than the items, so an empty list still has the spacer row.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position == 0) TYPE_HEADER_SPACE else getItemViewType(items[position - 1])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER_SPACE) {
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        } else {
            onCreateItemViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            // The layout params are replaced on every bind, so a new headerHeight takes effect
            // when row 0 is next bound.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, headerHeight)
        } else {
            onBindItem(holder, items[position - 1])
        }
    }

    companion object {
        const val TYPE_HEADER_SPACE = -1
    }
}
