/*
 * Supplies a RecyclerView adapter with at most one row, which shows a club count. Setting enabled
 * adds or removes that row, and setting count rebinds it. Each setter sends only the RecyclerView
 * notification that matches the change. The constructor sets the view type and the stable id, so
 * the row keeps the same identity across updates.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.lanvizo.fable.databinding.ItemClubCountBinding

class ClubCountAdapter(
    val typeId: Int,
    val rowId: Long,
    val countStyle: ClubDirectoryConstants.CountStyle
) : RecyclerView.Adapter<ClubCountViewHolder>() {

    var count: Int? = null
        set(value) {
            field = value
            // Rebinding position 0 makes onBindViewHolder show the new count, or hide the text
            // when the count is null.
            notifyItemChanged(0)
        }

    var enabled: Boolean = true
        set(value) {
            // Notifications fire only when the value really changes. Otherwise, setting false
            // twice would report removing a row that is already gone, and the reported changes
            // would no longer match getItemCount.
            val change = field != value
            field = value
            if (change) {
                if (value) {
                    notifyItemRangeInserted(0, 1)
                } else {
                    notifyItemRangeRemoved(0, 1)
                }
            }
        }

    init {
        // With stable ids on, RecyclerView treats the row as the same item across rebinds because
        // it always has the id rowId.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = if (enabled) 1 else 0
    override fun getItemViewType(position: Int): Int = typeId
    override fun getItemId(position: Int): Long = rowId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClubCountViewHolder(
        ItemClubCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ClubCountViewHolder, position: Int) {
        holder.bind(countStyle, count)
    }

}
