/*
 * Shows the past folios row, picking its two texts from the experiment flag, with a button that
 * dispatches navigation to past folios.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemHomePastFoliosBinding
import co.lanvizo.redux.FableNavigation

class PastFoliosViewHolder(val binding: ItemHomePastFoliosBinding, private val bookstoreExperimentEnabled: Boolean) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The texts are set once at construction and not on bind, so a holder keeps the flag value it
     * was created with.
     */
    init {
        binding.folioCuratedBy.text = binding.root.resources.getString(
            if (bookstoreExperimentEnabled) R.string.past_featured_lists_message_0 else R.string.past_folios_message_0
        )
        binding.folioDescription.text = binding.root.resources.getString(
            if (bookstoreExperimentEnabled) R.string.past_featured_lists_message_2 else R.string.past_folios_message_2
        )
        binding.viewMoreFoliosButton.setOnClickListener {
            Common.dispatch(FableNavigation.GoToPastFolios)
        }
    }
}
