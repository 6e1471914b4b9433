/*
 * Lists the user's clubs with a single view type and view holder, reading rows from the contents
 * list held by GenericAdapter.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.ViewGroup
import co.lanvizo.data.Club
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.shared.GenericAdapter

class YourClubsAdapter :GenericAdapter<Club,BindingViewHolder<Club>>() {
    init { setHasStableIds(true) }
    /**
     * Each ID comes from the hash of the club's id, so two distinct ids with equal hashes would
     * share one stable ID.
     */
    override fun getItemId(position: Int): Long = contents[position].id.hashCode().toLong()
    override fun getItemViewType(position: Int): Int = ClubDirectoryConstants.TYPE_CLUB
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Club> =
            YourClubViewHolder(parent)
}
