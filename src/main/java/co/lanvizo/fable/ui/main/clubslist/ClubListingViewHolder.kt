/*
 * Binds a ClubListing by converting it to a Club and passing it, with its source, to the shared
 * ClubViewHolder binding.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.ViewGroup
import co.lanvizo.data.ClubListing

class ClubListingViewHolder(
    val parent: ViewGroup,
    val source: String
) : ClubViewHolder<ClubListing>(parent) {

    override fun bind(item: ClubListing) {
        bind(item.toClub(), source)
    }
}
