/*
 * Fills in the text of one club-count row. A non-null count is worded with the plural resource
 * that matches the count style, and the view is shown. A null count hides the view.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemClubCountBinding

class ClubCountViewHolder(
    val binding: ItemClubCountBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(countStyle: ClubDirectoryConstants.CountStyle, newClubsCount: Int?) {
        with(binding.clubCount) {
            text = newClubsCount?.let {
                val clubStringRes = when (countStyle) {
                    ClubDirectoryConstants.CountStyle.CLUBS -> R.plurals.book_clubs_count
                    ClubDirectoryConstants.CountStyle.OPEN_CLUBS -> R.plurals.book_clubs_open_count
                    ClubDirectoryConstants.CountStyle.RESULTS -> R.plurals.book_clubs_result_count
                }
                // The count is both the plural quantity and the format argument, so a count of 3
                // picks the form for 3 and puts 3 into the text.
                resources.getQuantityString(clubStringRes, it, it)
            }
            isVisible = newClubsCount != null
        }
    }

}
