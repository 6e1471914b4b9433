/*
 * Feeds a RecyclerView the directory's empty state, which is either the curated club lists or a
 * single loading placeholder. updateContents turns the API lists into items, getItemViewType
 * reports each item's type, and onCreateViewHolder maps that type back to a view holder. The
 * enabled flag hides all rows by reporting zero items while keeping contents intact.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.ViewGroup
import co.lanvizo.data.ClubList
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.shared.GenericAdapter
import co.lanvizo.ui.R

class DirectoryEmptyStateAdapter :
    GenericAdapter<DirectoryEmptyStateItem, BindingViewHolder<DirectoryEmptyStateItem>>() {

    var enabled = true
        set(value) {
            // The adapter notifies only on a real change. With three items, switching to false
            // removes rows 0 to 2, switching back inserts them again, and setting the same value
            // twice does nothing.
            val enabledChanged = field != value
            field = value
            if (enabledChanged) {
                if (value)
                    notifyItemRangeInserted(0, contents.size)
                else
                    notifyItemRangeRemoved(0, contents.size)
            }
        }

    override fun getItemCount(): Int {
        if (enabled) {
            return super.getItemCount()
        }
        return 0
    }

    fun updateContents(apiLists: List<ClubList>?) {
        // If list is nonempty, show it
        val newItems: MutableList<DirectoryEmptyStateItem> = mutableListOf()
        if (!apiLists.isNullOrEmpty()) {
            apiLists.forEachIndexed { index, list ->
                val rowColorRes =
                    if (index % 2 == 0) R.color.white else R.color.pearl_ultra_light
                newItems.add(DirectoryEmptyStateItem.ClubListItem(list, rowColorRes))
            }
        } else {
            newItems.add(DirectoryEmptyStateItem.LoadingListsItem(apiLists != null)) // Add placeholder loading curated lists item
        }

        contents = newItems
    }

    override fun getItemViewType(position: Int): Int {
        return contents[position].type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<DirectoryEmptyStateItem> {
        // View types match DirectoryEmptyStateItem.type
        return when (viewType) {
            // Any other type, including the interest picker type, falls back to the club list
            // holder.
            ClubDirectoryConstants.TYPE_EMPTY_STATE_CLUB_LIST -> EmptyStateClubListViewHolder(parent)
            ClubDirectoryConstants.TYPE_EMPTY_STATE_LOADING_PLACEHOLDER -> EmptyStateLoadingViewHolder(parent)
            else -> EmptyStateClubListViewHolder(parent)
        } as BindingViewHolder<DirectoryEmptyStateItem>
    }

}
