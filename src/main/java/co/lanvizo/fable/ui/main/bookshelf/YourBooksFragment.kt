/*
 * Shows the user's owned books as a grid sorted by last read, or an empty state that links to free
 * ebooks when there are none. On each resume it dispatches GetOwnedBooks and a tab-opened
 * analytics event. It then collects the shared AppState flow until pause, recomputing the sorted
 * list and updating visibility and adapter contents. The adapter and the last shown list are held
 * by the fragment, not the view, so a recreated view reuses them.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppState
import co.lanvizo.core.getOwnedBooksSortedByLastRead
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.TriplePaneBookshelfEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentYourBooksBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class YourBooksFragment : Fragment(), CoroutineScope {
    /**
     * Tied to the view lifecycle, so launch is only valid after onCreateView; here it is called
     * from onResume.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    val sharedModel: SharedViewModel by activityViewModels()
    private var binding: FragmentYourBooksBinding? = null

    private var adapter: OwnedBooksAdapter? = null

    /**
     * Seeded from the global state when the fragment is constructed, so the adapter has contents
     * before the first flow emission.
     */
    private var activeBooks: List<OwnedBook> = getOwnedBooksSortedByLastRead(Common.state)

    private var appStateJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentYourBooksBinding.inflate(inflater, container, false)
        this.binding = binding

        // Reuses an existing adapter when the view is recreated instead of rebuilding it from
        // activeBooks.
        adapter = adapter ?: OwnedBooksAdapter(activeBooks)
        binding.books.adapter = adapter
        binding.books.layoutManager =
            GridLayoutManager(
                context,
                resources.getInteger(R.integer.bookshelf_books_num_columns_grid)
            )
        binding.emptyState.emptyStateMessage.setOnClickListener {
            Common.dispatch(FableNavigation.GoToFreeEbooks)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        refresh()
        dispatchOpenedTabAnalytics()
        // Collection runs only between onResume and onPause; binding is checked because it is
        // nullable.
        appStateJob = launch {
            sharedModel.stateFlow.collect { state ->
                binding?.also { handleStateUpdates(it, state) }
            }
        }
    }

    private fun refresh() {
        Common.dispatch(FableAction.BookAction.GetOwnedBooks)
    }

    override fun onPause() {
        super.onPause()
        appStateJob?.cancel()
        appStateJob = null
    }

    override fun onDestroyView() {
        // Detaches the adapter so the destroyed RecyclerView no longer references the adapter that
        // this fragment keeps.
        binding?.books?.adapter = null
        super.onDestroyView()
    }

    // Analytics

    private fun dispatchOpenedTabAnalytics() {
        Common.dispatch(FableAction.AnalyticsAction.BookshelfAction.OpenTab(TriplePaneBookshelfEvent.OpenedBooksTab))
    }

    private fun handleStateUpdates(
        binding: FragmentYourBooksBinding,
        state: AppState
    ) {
        val newActiveBooks = getOwnedBooksSortedByLastRead(state)
        if (newActiveBooks.isEmpty()) {
            binding.emptyState.root.visibility = View.VISIBLE
            binding.books.visibility = View.GONE
        } else {
            binding.emptyState.root.visibility = View.GONE
            binding.books.visibility = View.VISIBLE
        }
        // List equality skips resetting adapter contents when an emission leaves the books
        // unchanged, for example a change elsewhere in AppState that yields the same sorted list.
        if (newActiveBooks != activeBooks) {
            activeBooks = newActiveBooks
            adapter?.setContents(newActiveBooks)
        }
    }
}
