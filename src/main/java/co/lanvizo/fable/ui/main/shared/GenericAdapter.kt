package co.lanvizo.fable.ui.main.shared

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.core.Identifiable

/**
 * A RecyclerView adapter over a plain list: each row binds its item with [BindingViewHolder.bind].
 * Subclasses supply onCreateViewHolder. Ids are stable (an [Identifiable] item's id, else its position), so the
 * adapter can sit in a ConcatAdapter that shares stable ids.
 */
abstract class GenericAdapter<T, VH : BindingViewHolder<T>> : RecyclerView.Adapter<VH>() {

    init {
        setHasStableIds(true)
    }

    var contents: List<T> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        @JvmName("assignContents")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setContents(newContents: List<T>) {
        contents = newContents
    }

    override fun getItemCount(): Int = contents.size

    override fun getItemId(position: Int): Long =
        (contents[position] as? Identifiable)?.id?.hashCode()?.toLong() ?: position.toLong()

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(contents[position])
    }
}
