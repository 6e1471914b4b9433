package co.lanvizo.fable.ui.main.shared

import androidx.recyclerview.widget.DiffUtil
import co.lanvizo.core.Identifiable

/**
 * Items are the same when their ids match, and unchanged when they are equal.
 */
open class GenericDiffCallback<T : Identifiable>(
    private val oldList: List<T>,
    private val newList: List<T>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
