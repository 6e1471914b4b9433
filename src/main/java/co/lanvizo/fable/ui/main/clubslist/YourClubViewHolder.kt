/*
 * Binds a Club through the shared ClubViewHolder logic, passing the fixed "user_clubs" string to
 * its two-argument bind.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.view.ViewGroup
import co.lanvizo.data.Club

class YourClubViewHolder(parent: ViewGroup) : ClubViewHolder<Club>(parent) {
    override fun bind(item: Club) {
        bind(item, "user_clubs")
    }
}
