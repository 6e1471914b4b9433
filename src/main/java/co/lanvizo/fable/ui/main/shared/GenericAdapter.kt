package co.lanvizo.fable.ui.main.shared

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a plain list: each row binds its item with [BindingViewHolder.bind].
 * Subclasses supply onCreateViewHolder.
 */
abstract class GenericAdapter<T, VH : BindingViewHolder<T>> : RecyclerView.Adapter<VH>() {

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

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(contents[position])
    }
}
