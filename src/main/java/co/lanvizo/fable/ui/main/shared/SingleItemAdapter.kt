package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter to display a single item
 *
 * @param item the item to be displayed
 * @param customItemId optional custom Id parameter. If not null, this will be used for all item ids
 * @param customType optional custom Type parameter. If not null, this will be used for all view type id
 */
abstract class SingleItemAdapter<T : Any>(
    item: T,
    protected val customItemId: Long? = null,
    protected val customType: Int? = null
) : RecyclerView.Adapter<BindingViewHolder<T>>() {
    /**
     * Every assignment rebinds position 0, even when the new value equals the old one.
     */
    var item: T = item
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    init {
        // Safe with a single row: every position reports the same id, customItemId or 0.
        this.setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return customItemId ?: 0L
    }

    /**
     * The returned type is ignored when creating holders; create always supplies the holder.
     */
    override fun getItemViewType(position: Int): Int {
        return customType ?: 0
    }

    /**
     * Final because init calls it, which would run an override before the subclass is initialised.
     */
    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }

    /**
     * Called when RecyclerView needs a new [BindingViewHolder] of the given type to represent
     * an item.
     *
     * @param inflater A [LayoutInflater!] for additional inflating procedures.
     * @param parent   The [ViewGroup!] into which the new [RecyclerView.ViewHolder!] will be added
     * after it is bound to an adapter position, identifying same data.
     * @return a [BindingViewHolder!] derivative class obtained using the .Inflate facility.
     * @see .getItemViewType
     */
    abstract fun create(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T> {
        val inflater = LayoutInflater.from(parent.context)
        return create(inflater, parent)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) {
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        // This adapter represents a single item
        return 1
    }

}
