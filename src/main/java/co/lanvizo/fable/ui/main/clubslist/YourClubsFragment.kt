/*
 * Shows the user's clubs in a grid. It first fills a concatenated adapter from the club entries in
 * Common.state, then keeps that adapter in step with the shared activity view model's state. Each
 * update changes the club list and the club count together, and switches between the empty-state
 * panel and the list.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentYourClubsBinding
import co.lanvizo.fable.ui.main.shared.GridSpanLookup

class YourClubsFragment : Fragment() {

    /**
     * The model is scoped to the activity, so the state it observes is shared with other fragments
     * of that activity.
     */
    private val sharedModel: SharedViewModel by activityViewModels<SharedViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val binding = FragmentYourClubsBinding.inflate(inflater, container, false)

        val clubsMap = Common.state.clubs.userClubsMap
        // mapNotNull drops entries whose club is null, so the count below covers only entries that
        // hold a club.
        val clubs = clubsMap.mapNotNull { it.value.club }

        // The adapters are seeded from Common.state right away, so the list has data before the
        // first state emission arrives.
        val adapterWrapper = YourClubsAdapterWrapper()
        adapterWrapper.clubsAdapter.contents = clubs
        adapterWrapper.clubCountAdapter.count = clubs.size

        binding.clubsEmptyStatePanel.isVisible = clubs.isEmpty()
        // isInvisible keeps the list's layout space while hidden, unlike isVisible on the panel,
        // which removes it.
        binding.clubsList.isInvisible = clubs.isEmpty()

        // The observer is bound to viewLifecycleOwner, so it stops when this view is destroyed
        // rather than when the fragment is.
        sharedModel.state.observe(viewLifecycleOwner) {
            val clubsMap = it.clubs.userClubsMap
            val newContents = clubsMap.mapNotNull { it.value.club }

            // The contents are only reassigned when the list differs by equality, and the count
            // changes together with them.
            if (adapterWrapper.clubsAdapter.contents != newContents) {
                adapterWrapper.clubsAdapter.contents = newContents
                adapterWrapper.clubCountAdapter.count = newContents.size
            }

            // Visibility is recomputed on every emission, even when the contents did not change.
            binding.clubsEmptyStatePanel.isVisible = newContents.isEmpty()
            binding.clubsList.isInvisible = newContents.isEmpty()
        }

        binding.clubsList.adapter = adapterWrapper.concatAdapter

        val layoutManager = GridLayoutManager(
            binding.clubsList.context,
            binding.clubsList.resources.getInteger(R.integer.book_clubs_num_columns_grid)
        )
        // Items of view type 1 take a single column; every other row spans the full width
        layoutManager.spanSizeLookup = GridSpanLookup {
            // For example, with 3 columns from the resource, a non-club row spans 3 and a club
            // cell takes 1.
            if (adapterWrapper.concatAdapter.getItemViewType(it) != ClubDirectoryConstants.TYPE_CLUB) {
                layoutManager.spanCount
            } else {
                1
            }
        }
        binding.clubsList.layoutManager = layoutManager

        return binding.root
    }
}
