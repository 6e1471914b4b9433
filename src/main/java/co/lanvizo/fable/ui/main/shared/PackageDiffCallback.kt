/*
 * DiffUtil callback over two lists of RevenueCat Package objects. Rows are matched by identifier,
 * and a matched row counts as unchanged only when the packages are equal, so an edited package
 * with the same identifier becomes a change rather than a removal and an insertion.
 */
package co.lanvizo.fable.ui.main.shared

import androidx.recyclerview.widget.DiffUtil

import com.revenuecat.purchases.Package

open class PackageDiffCallback constructor(
    private val oldList: List<Package>,
    private val newList: List<Package>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.count()
    }

    override fun getNewListSize(): Int {
        return newList.count()
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].identifier == newList[newItemPosition].identifier
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
