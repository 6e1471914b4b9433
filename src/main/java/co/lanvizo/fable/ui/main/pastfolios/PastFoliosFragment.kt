/*
 * Shows the archived folios from the activity-wide shared state in a list whose pinned header
 * follows the topmost fully visible item. On view creation it seeds the view model's timestamp and
 * builds an adapter from the current folios. It then observes the shared state, so newer folio
 * snapshots reach that adapter through the view model. A scroll listener reports changes of the
 * first fully visible position to the adapter, and it is detached along with the binding when the
 * view is destroyed.
 */
package co.lanvizo.fable.ui.main.pastfolios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.SharedViewModel
import co.lanvizo.fable.databinding.FragmentPastFoliosBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Fragment for the Past Folios screen
 */
class PastFoliosFragment : Fragment(), CoroutineScope {

    /**
     * Bound to the view's lifecycle, so coroutines launched here are cancelled with the view;
     * reading it while no view exists throws.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * Set only between onCreateView and onDestroyView.
     */
    var binding: FragmentPastFoliosBinding? = null
    var foliosAdapter: PastFoliosAdapter? = null

    val sharedModel: SharedViewModel by activityViewModels()
    val model: PastFoliosViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentPastFoliosBinding.inflate(inflater, container, false).apply {
            // If the shared state has no folios yet, the recycler gets neither an adapter nor the
            // scroll listener, and later updates only advance the timestamp.
            sharedModel.state.value?.folios?.let { folios ->
                model.lastUpdatedFolios = folios.timestamp
                // The adapter drives this view's pinned header, so each view gets an adapter of its
                // own; the fragment instance can outlive its view.
                foliosAdapter = model.setupAdapter(folios, this)
                pastFoliosRecycler.apply {
                    adapter = foliosAdapter
                    addOnScrollListener(scrollListener)
                }
            }
            // The current value is redelivered on observe, but its timestamp equals the one just
            // seeded: with a seed of 5, an update stamped 5 is dropped because 5 >= 5.
            sharedModel.state.observe(viewLifecycleOwner) { state ->
                state.folios?.let { folios -> model.updateFolios(foliosAdapter, folios.timestamp, folios) }
            }
            binding = this
        }.root

    override fun onDestroyView() {
        // Detached before the binding is cleared so the listener no longer reaches this view's
        // recycler.
        binding?.pastFoliosRecycler?.removeOnScrollListener(scrollListener)
        binding = null
        super.onDestroyView()
    }

    // Track the first fully visible folio item and notify the adapter when it changes
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Starts at -1 so the first real position always counts as a change and is passed as the
        // old position.
        var currentTopItem = -1

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val newTopItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            // NO_POSITION comes back when no item is fully visible, and the previous top item is
            // kept.
            if (newTopItem != RecyclerView.NO_POSITION && currentTopItem != newTopItem) {
                foliosAdapter?.notifyTopItemChanged(currentTopItem, newTopItem)
                currentTopItem = newTopItem
            }
        }
    }

}
