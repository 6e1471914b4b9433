/*
 * Shows a grid-based club directory and keeps its filter state in step with the app-wide Redux
 * state. A middleware registered from onCreate to onDestroy forwards language and genre selections
 * to the filters view model. onCreateView builds filters from a snapshot of shared state and wires
 * one concatenated adapter into a grid. onResume starts state collectors and applies any pending
 * first-time genre and language picks, and onPause cancels those collectors. A scroll listener
 * dispatches whether a horizontally scrolling row is on screen, so other code can lock out
 * competing gestures.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ClubFilter
import co.lanvizo.data.ClubFilters
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentFindClubsBinding
import co.lanvizo.fable.ui.main.shared.GridSpanLookup
import co.lanvizo.fable.ui.main.util.findFirstVisibleItemPosition
import co.lanvizo.fable.ui.main.util.findLastVisibleItemPosition
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableRedux
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@Suppress("TooManyFunctions")
class FindClubsFragment : Fragment(), CoroutineScope {
    /**
     * Launches are tied to the view lifecycle, so coroutines started here end when the view is
     * destroyed, and this is only usable while a view exists.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private var binding: FragmentFindClubsBinding? = null

    private val sharedModel: SharedViewModel by activityViewModels()
    private val directoryModel: ClubDirectoryViewModel by activityViewModels()
    private val filtersModel: DirectoryFiltersViewModel by activityViewModels()

    /**
     * Kept across view recreation, so returning to this fragment reuses loaded items instead of
     * building new adapters.
     */
    internal var adapters: FindClubsAdapterWrapper? = null
    private val repository = FableGraph.repository.fableRepository
    /**
     * Both jobs are started in onResume and cancelled in onPause, so each resume has exactly one
     * collector of each flow.
     */
    private var appStateJob: Job? = null
    private var emptyStateJob: Job? = null

    /**
     * Lives as long as the fragment, not its view, so selections made while the view is torn down
     * still reach filtersModel.
     */
    private val middleware = object : FableMiddleware {
        override var navigationMiddleware: NavigationMiddleware? = null

        override fun newLanguagesSelected(newLanguages: Set<LanguageValue>) =
            filtersModel.updateSelectedLanguages(newLanguages)

        override fun newGenresSelected(newGenres: Set<GenreWithCount>) =
            filtersModel.updateSelectedGenres(newGenres)
    }

    // dispatch a lockout action to reflect whether a horizontal scrolling item is visible
    private val horizontalItemScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollStateLockout(recyclerView)
            }
        }
    }

    /**
     * Scans only on-screen positions. Example: if positions 0..4 are visible and 0 is a filters
     * row whose holder can scroll, the result is true. A missing adapter maps to TYPE_UNKNOWN and
     * leaves the flag unchanged.
     */
    private fun scrollStateLockout(recyclerView: RecyclerView) {
        var lockout = false

        for (i in recyclerView.findFirstVisibleItemPosition()..recyclerView.findLastVisibleItemPosition()) {
            when (adapters?.concatAdapter?.getItemViewType(i) ?: ClubDirectoryConstants.TYPE_UNKNOWN) {
                // filters row: locks out only while it can scroll
                ClubDirectoryConstants.TYPE_FILTERS -> {
                    val holder =
                        recyclerView.findViewHolderForAdapterPosition(i) as? DirectoryFiltersViewHolder
                    // An unbound holder yields null, which counts as not scrollable; once lockout
                    // is true it stays true for later rows.
                    if (lockout || holder?.isScrollable() == true) {
                        lockout = true
                    }
                }

                ClubDirectoryConstants.TYPE_EMPTY_STATE_CLUB_LIST -> {
                    lockout = true
                }
            }
        }

        // Dispatched on every call, even when the value did not change.
        Common.dispatch(FableAction.ClubsAction.SetHorizontalScrollItemVisibility(lockout))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FableRedux.registerMiddle(middleware)
    }

    override fun onDestroy() {
        super.onDestroy()
        FableRedux.unregisterMiddle(middleware)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFindClubsBinding.inflate(inflater, container, false)

        // Read once from the current state value, not collected, so later state changes reach the
        // filters only through refreshFilteredGenres.
        val filters = ClubFilters.build(
            sharedModel.stateFlow.value.clubs.clubGenres,
            sharedModel.stateFlow.value.clubs.clubTvGenres,
            sharedModel.stateFlow.value.clubs.clubLanguages
        )
        // The filters built above are used only when no wrapper exists yet; initFragment below
        // still receives the fresh filters each time.
        adapters = adapters ?: FindClubsAdapterWrapper(
            repository,
            this,
            filters,
            filtersModel::launchGenresDialog,
            filtersModel::launchLanguageDialog,
            filtersModel::onFilterUpdate
        )
        filtersModel.initFragment(this, filters, adapters!!)

        binding?.clubsList?.let {
            it.adapter = adapters?.concatAdapter
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            val layoutManager = GridLayoutManager(
                it.context,
                it.resources.getInteger(R.integer.book_clubs_num_columns_grid)
            )
            // view type 1 takes a single grid cell, everything else spans the full row
            layoutManager.spanSizeLookup = GridSpanLookup { position: Int ->
                if (adapters?.concatAdapter?.getItemViewType(position) != ClubDirectoryConstants.TYPE_CLUB) {
                    // With, say, 3 columns from the resource, a club cell takes 1 of 3 spans,
                    // giving three clubs per row, while every other row type takes all 3.
                    layoutManager.spanCount
                } else {
                    1
                }
            }
            it.layoutManager = layoutManager
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every emission of shared state, not just on genre changes.
        appStateJob = launch {
            sharedModel.stateFlow
                .collect {
                    // Filter out genres which are no longer available
                    filtersModel.refreshFilteredGenres()
                }
        }

        emptyStateJob = launch(Dispatchers.Main) {
            directoryModel.curatedListsFlow.collect { curatedListData ->
                adapters?.emptyStateAdapter?.updateContents(curatedListData)
            }
        }

        binding?.clubsList?.let {
            // If there are any items already loaded, ensure we assert the current scrolling lockout
            // state as it may have changed
            scrollStateLockout(it)
            it.addOnScrollListener(horizontalItemScrollListener)
        }

        // Non-empty first-time genres mean picks are still pending; both dispatches below clear
        // them, so the next resume skips this block.
        adapters?.filtersAdapter?.let { filtersAdapter ->
            if (!Common.state.clubs.fteGenres.isEmpty()) {
                val allGenres =
                    Common.state.clubs.clubGenres + Common.state.clubs.clubTvGenres

                // copy keeps the filter item's other fields and replaces only genres and language.
                val updatedFilters =
                    filtersAdapter.item.copy(
                        genres = ClubFilter.GenresFilter(
                            Common.state.clubs.clubGenres,
                            Common.state.clubs.clubTvGenres,
                            allGenres,
                            Common.state.clubs.fteGenres
                        ),
                        language = ClubFilter.LanguagesFilter(
                            Common.state.clubs.clubLanguages,
                            Common.state.clubs.fteLanguage
                        )
                    )

                filtersAdapter.item = updatedFilters
                // Launched in the view scope, so a filter update still running is cancelled if the
                // view is destroyed.
                launch {
                    filtersModel.onFilterUpdate(updatedFilters)
                }
                Common.dispatch(FableAction.FTE.UpdateFteGenres(emptySet()))
                Common.dispatch(FableAction.ClubAction.NewLanguagesSelected(emptySet()))
            }
        }

        // Runs on every resume, not only the first.
        launch { directoryModel.onFragmentInit(resources) }
    }

    override fun onPause() {
        super.onPause()

        appStateJob?.cancel()
        appStateJob = null
        emptyStateJob?.cancel()
        emptyStateJob = null

        // Matches the add in onResume; without it each resume would register the listener again.
        binding?.clubsList?.removeOnScrollListener(horizontalItemScrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view-scoped coroutine context ends here, so the retained listing adapter must drop
        // its reference before the next view exists.
        adapters?.clubListingAdapter?.coroutineScope = null
    }
}
