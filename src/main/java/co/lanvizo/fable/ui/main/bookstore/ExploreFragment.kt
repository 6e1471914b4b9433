/*
 * Shows a two-tab pager of store content, with Books at position 0 and TV Shows at position 1,
 * each tab an ExploreStoreFragment built with its own arguments. onCreateView builds the adapter,
 * the page-change analytics callback and the tab mediator, then picks the starting tab once per
 * fragment instance. The starting tab comes from the navigation argument if one was given,
 * otherwise from the user's saved category setting. While resumed, the fragment collects the
 * shared app state and turns pager swiping on or off for the current tab. onDestroyView detaches
 * the adapter and mediator before dropping the binding.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentExploreBinding
import co.lanvizo.fable.ui.main.settings.genres.CategorySelection
import co.lanvizo.fable.ui.main.util.applyStagingSuffix
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExploreFragment : Fragment(), CoroutineScope {

    companion object {
        private const val TAB_BOOKS = 0
        private const val TAB_TV_SHOWS = 1
        private const val TAB_COUNT = 2
        /**
         * Matches the -1 default of ExploreFragmentArgs.tabPosition, so only values of 0 or above
         * count as a requested tab.
         */
        private const val POS_NOT_PROVIDED = -1
    }

    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
    private val sharedModel: SharedViewModel by activityViewModels()
    private val args: ExploreFragmentArgs by navArgs()

    /**
     * Reads viewLifecycleOwner, so launching is only valid between onCreateView and onDestroyView,
     * and jobs are cancelled with the view.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    var binding: FragmentExploreBinding? = null

    /**
     * Lives on the fragment rather than the view, so when the view is recreated the forced
     * starting-tab selection below is skipped.
     */
    private var hasViewBeenInitialized = false
    private var appStateJob: Job? = null

    private var adapter: FragmentStateAdapter? = null
    private var mediator: TabLayoutMediator? = null
    private var deeplinkPosition: Int? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentExploreBinding.inflate(inflater).also { this.binding = it }

        binding.headerText.applyStagingSuffix(sharedModel.isUsingStaging())

        // For example, tabPosition 1 sets deeplinkPosition to 1, while the default -1 leaves it
        // null.
        if (args.tabPosition > POS_NOT_PROVIDED) {
            deeplinkPosition = args.tabPosition
        }

        // Position 1 gets the TV-show store; every other position gets the book store, which also
        // receives the scrollToFreeBooks argument.
        adapter = object : FragmentStateAdapter(this@ExploreFragment) {
            override fun getItemCount(): Int = TAB_COUNT
            override fun createFragment(position: Int): Fragment {
                return if (position == TAB_TV_SHOWS) {
                    ExploreStoreFragment().apply {
                        arguments = ExploreStoreFragmentArgs(isBookStore = false).toBundle()
                    }
                } else
                    ExploreStoreFragment().apply {
                        arguments = ExploreStoreFragmentArgs(
                            isBookStore = true,
                            scrollToFreeBooks = args.scrollToFreeBooks
                        ).toBundle()
                    }
            }
        }
        binding.contentPager.adapter = adapter
        binding.contentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    TAB_BOOKS -> {
                        Common.track(FableAnalytics.ExploreStoreAnalytics.ExploreBooksTabViewed)
                    }
                    TAB_TV_SHOWS -> {
                        Common.track(FableAnalytics.ExploreStoreAnalytics.ExploreShowsTabViewed)
                    }
                }
            }
        })

        // Gives position 1 the TV shows title and any other position the books title.
        mediator = TabLayoutMediator(binding.pagerTabs, binding.contentPager) { tab: TabLayout.Tab, position: Int ->
            val title = if (position == TAB_TV_SHOWS) resources.getString(R.string.store_tv_shows)
            else resources.getString(R.string.store_books)
            tab.text = title
        }
        // Must come after the pager's adapter is set, because the mediator reads the adapter when
        // it attaches.
        mediator?.attach()

        if (!hasViewBeenInitialized) {
            // Without a deep link, a TV_SHOWS category setting gives index 1, and null or any
            // other value gives 0.
            val contentType = deeplinkPosition ?: getIndex(
                CategorySelection.getContent(appStateRepository.getUserCategorySettings())
            )
            val contentTab = binding.pagerTabs.getTabAt(contentType)
            binding.pagerTabs.selectTab(contentTab)
            // Passing false jumps straight to the page instead of animating to it.
            binding.contentPager.setCurrentItem(contentType, false)
            hasViewBeenInitialized = true
        }

        return binding.root
    }

    private fun getIndex(content: CategorySelection?): Int {
        return if (content == CategorySelection.TV_SHOWS)
            TAB_TV_SHOWS
        else
            TAB_BOOKS
    }

    override fun onResume() {
        super.onResume()
        // A new job is started on every resume, and the null check skips updates once the binding
        // is cleared.
        appStateJob = launch {
            sharedModel.stateFlow.collect { appState ->
                binding?.let { handleStateUpdate(it, appState) }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops collecting while paused, so state changes are not applied until the next onResume.
        appStateJob?.cancel()
        appStateJob = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the adapter and detaches the mediator while the binding still exists, so the
        // pager and tabs stop referring to this view's pages.
        binding?.contentPager?.adapter = null
        mediator?.detach()
        mediator = null

        binding = null
    }

    /**
     * Disables pager swiping while the current tab's featured list reports a horizontal-scroll
     * item as visible. This check only runs when a new state arrives, not when the page changes.
     */
    private fun handleStateUpdate(binding: FragmentExploreBinding, state: AppState) {
        when (binding.contentPager.currentItem) {
            TAB_BOOKS -> binding.contentPager.isUserInputEnabled = !state.featuredBookLists.horizontalScrollItemVisible
            TAB_TV_SHOWS -> binding.contentPager.isUserInputEnabled = !state.featuredWatchLists.horizontalScrollItemVisible
        }
    }
}
