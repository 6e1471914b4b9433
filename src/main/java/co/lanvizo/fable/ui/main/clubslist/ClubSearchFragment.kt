/*
 * Shows a dialog where clubs are searched as the user types. Each text change is debounced by
 * SEARCH_DELAY before it reaches a ClubSearchAdapterWrapper. The wrapper's state then drives the
 * clear button, the input tint, and either the initial prompt or the no-results empty state. The
 * wrapper field outlives the view, so when the view is recreated the wrapper keeps its query and
 * pages, gets the new view-lifecycle scope and is attached to the new RecyclerView. Loading and
 * the state subscription start in onResume and are cancelled in onPause.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.databinding.FragmentClubSearchBinding
import co.lanvizo.fable.ui.main.shared.GridSpanLookup
import co.lanvizo.fable.ui.main.util.setBackgroundTintRes
import co.lanvizo.network.ClubSearchApi
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R
import co.lanvizo.ui.TextWatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ClubSearchFragment : DialogFragment(), CoroutineScope {

    companion object {
        const val SEARCH_DELAY = 500L
    }

    /**
     * This reads viewLifecycleOwner, so launch works only while a view exists, and the jobs die
     * when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: ClubSearchFragmentArgs by navArgs()

    private var binding: FragmentClubSearchBinding? = null

    private var queryJob: Job? = null

    private var countJob: Job? = null

    private var adapter: ClubSearchAdapterWrapper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentClubSearchBinding.inflate(inflater, container, false).also {
            // The text is restored before the watcher is attached below, so restoring it does not
            // queue a search.
            it.searchTextInput.setText(adapter?.query)
            setupSearchResultsAdapter(this, it.clubSearchResultsRecycler, args.origin)
            val textChanged = TextWatchers.After { editable ->
                queryJob?.cancel()
                // Each edit cancels the pending job. For example, typing four letters 100 ms apart
                // sends one query, 500 ms after the last letter.
                queryJob = launch {
                    delay(SEARCH_DELAY)
                    // Trimming makes "  chess " and "chess" the same query, so the wrapper ignores
                    // whitespace-only edits.
                    adapter?.query = editable.toString().trim()
                }
            }
            it.searchTextInput.addTextChangedListener(textChanged)
            it.clearSearch.setOnClickListener { _ ->
                adapter?.query = ""
                // The query is set directly, with no delay. The setText("") below also fires the
                // watcher, but the "" it queues is ignored as unchanged.
                it.searchTextInput.setText("")
                Common.dispatch(FableAction.UI.ShowKeyboard(it.searchTextInput))
                it.clearSearch.visibility = View.GONE
            }
            // The views are synced with the retained state right away, because the subscription
            // only starts in onResume.
            adapter?.let { adapter ->
                adjustViewVisibility(adapter.query, adapter.count, adapter.searching)
            }
        }
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding?.searchTextInput?.requestFocus()
        adapter?.updateScope(this)
        adapter?.startLoading()
        // Each resume subscribes again, and the current state arrives at once and redraws the
        // views.
        countJob = adapter?.subscribeToStateUpdates { state ->
            adjustViewVisibility(state.query, state.resultCount, state.searching)
        }
        // The keyboard opens when the count is unknown, as on first open, or when there are no
        // results.
        if (adapter?.count == null || adapter?.count == 0) {
            binding?.let {
                Common.dispatch(FableAction.UI.ShowKeyboard(it.searchTextInput))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here drops a debounced query still waiting when the fragment pauses.
        queryJob?.cancel()
        countJob?.cancel()
        adapter?.stopLoading()
    }

    override fun onDestroyView() {
        // The wrapper and its ConcatAdapter outlive this view, so the old RecyclerView is detached
        // from them first.
        binding?.clubSearchResultsRecycler?.adapter = null
        super.onDestroyView()
    }

    private fun adjustViewVisibility(query: String, resultCount: Int?, searching: Boolean) {
        binding?.let { binding ->
            if (ClubSearchApi.isValidQuery(query)) {
                binding.clearSearch.visibility = View.VISIBLE
                binding.searchTextInput.setBackgroundTintRes(R.color.ui_black_swan)

                // Distinguish between showing spinner, and showing empty state
                if (resultCount != null && resultCount <= 0 && !searching) {
                    binding.emptyState.visibility = View.VISIBLE
                    binding.emptyStateTitle.setText(co.lanvizo.fable.R.string.club_search_empty_title)
                    binding.emptyStateMessage.setText(co.lanvizo.fable.R.string.club_search_empty_message)
                    binding.emptyGraphic.setImageResource(R.drawable.search_illustration)
                } else {
                    // INVISIBLE rather than GONE keeps the empty state's layout space while
                    // results or loading show.
                    binding.emptyState.visibility = View.INVISIBLE
                }
            } else {
                // An invalid query always shows the initial prompt, whatever the count.
                binding.clearSearch.visibility = View.GONE
                binding.searchTextInput.setBackgroundTintRes(R.color.medium_dark)
                binding.emptyState.visibility = View.VISIBLE
                binding.emptyStateTitle.setText(co.lanvizo.fable.R.string.club_search_initial_title)
                binding.emptyStateMessage.setText(co.lanvizo.fable.R.string.club_search_initial_message)
                binding.emptyGraphic.setImageResource(R.drawable.group_conversation)
            }
        }
    }

    private fun setupSearchResultsAdapter(
        scope: CoroutineScope,
        searchRecycler: RecyclerView,
        origin: AnalyticsOrigin?
    ) {
        // Only the first view creation builds the wrapper; later ones keep its query and pages and
        // just swap the scope.
        if (adapter == null) {
            adapter = ClubSearchAdapterWrapper(scope, origin)
        } else {
            adapter?.updateScope(scope)
        }
        adapter?.let {
            setUpRecycler(it, searchRecycler)
        }
    }

    private fun setUpRecycler(wrapper: ClubSearchAdapterWrapper, recyclerView: RecyclerView) {
        recyclerView.adapter = wrapper.concatAdapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The column count comes from resources, so it can differ by screen configuration.
        val layoutManager = GridLayoutManager(
            recyclerView.context,
            recyclerView.resources.getInteger(co.lanvizo.fable.R.integer.book_clubs_num_columns_grid)
        )
        // Only view type 1 takes a single grid cell; everything else spans the full row
        layoutManager.spanSizeLookup = GridSpanLookup {
            // With a 3-column grid, the count header fills all 3 cells and clubs fill rows of 3.
            if (wrapper.concatAdapter.getItemViewType(it) != ClubDirectoryConstants.TYPE_CLUB) {
                layoutManager.spanCount
            } else 1
        }

        recyclerView.layoutManager = layoutManager
    }
}
