/*
 * Shows the book clubs screen as a two-page ViewPager2 with linked tabs, a create-club button and
 * a search button that is shown only on the find clubs page. onCreateView builds the pager and
 * picks the starting page from saved state, the navigation argument, or whether the user already
 * has clubs. While the fragment is resumed it requests club data and follows the shared app state
 * flow to turn swiping on or off. onPause stops that collection, and onDestroyView releases the
 * pager adapter, the tab mediator and the binding.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.os.Bundle
import android.view.HapticFeedbackConstants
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
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentClubsListBinding
import co.lanvizo.fable.ui.main.util.applyStagingSuffix
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class ClubsListFragment : Fragment(), CoroutineScope {
    /**
     * Bare launch calls in this class run on the view lifecycle scope, so they are cancelled when
     * the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: ClubsListFragmentArgs by navArgs()
    private val sharedModel: SharedViewModel by activityViewModels()
    /**
     * Becomes true after the first onCreateView, so when the view is rebuilt while the fragment
     * lives on, the default jump to the your clubs page is skipped.
     */
    private var hasChangedTabs: Boolean = false
    /**
     * Holds the collection started in onResume so that onPause can cancel it.
     */
    private var appStateJob: Job? = null

    /**
     * Set in onCreateView and cleared in onDestroyView, so later callbacks reach it through a null
     * check.
     */
    private var binding: FragmentClubsListBinding? = null
    private var mediator: TabLayoutMediator? = null
    private var adapter: FragmentStateAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val hookupBinding = FragmentClubsListBinding.inflate(inflater, container, false)
        binding = hookupBinding
        hookupBinding.headerText.applyStagingSuffix(sharedModel.isUsingStaging())

        // Position 1 (TAB_YOUR_CLUBS) builds YourClubsFragment, and any other position, which here
        // is only 0, builds FindClubsFragment.
        adapter = object : FragmentStateAdapter(this@ClubsListFragment) {
            override fun getItemCount(): Int = TAB_COUNT

            override fun createFragment(position: Int): Fragment {
                return if (position == TAB_YOUR_CLUBS) YourClubsFragment() else FindClubsFragment()
            }
        }

        hookupBinding.contentPager.adapter = adapter
        // Tab titles use the same position test as createFragment, so each label matches its page.
        mediator = TabLayoutMediator(hookupBinding.pagerTabs, hookupBinding.contentPager) { tab, position ->
            tab.text = if (position == TAB_YOUR_CLUBS) {
                resources.getString(R.string.book_clubs_your_clubs)
            } else {
                resources.getString(R.string.book_clubs_all_clubs)
            }
        }
        mediator?.attach()

        // The search button is only shown on the find clubs tab
        hookupBinding.contentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                hookupBinding.searchClubs.visibility = if (position == TAB_FIND_CLUBS) View.VISIBLE else View.GONE
            }
        })

        hookupBinding.createClubButton.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            Common.dispatch(FableAction.ClubsAction.AttemptClubCreate())
            Common.track(FableAnalytics.Directory.TappedCreateClub)
        }

        hookupBinding.searchClubs.setOnClickListener {
            Common.dispatch(FableNavigation.GoToClubSearch())
        }

        // The starting page is chosen in this order: saved state, then a non-negative subTab
        // argument, then your clubs if the user has clubs and this is the first view build.
        // Otherwise the pager stays at position 0, find clubs.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else if (args.subTab >= 0) {
            hookupBinding.pagerTabs.selectTab(hookupBinding.pagerTabs.getTabAt(args.subTab))
            hookupBinding.contentPager.setCurrentItem(args.subTab, false)
        } else if (!(hasChangedTabs || Common.state.clubs.userClubsMap.isEmpty())) {
            hookupBinding.pagerTabs.selectTab(hookupBinding.pagerTabs.getTabAt(TAB_YOUR_CLUBS))
            hookupBinding.contentPager.setCurrentItem(TAB_YOUR_CLUBS, false)
        }

        hasChangedTabs = true

        val contentRoot = hookupBinding.contentRoot
        // After the delay, the bottom navigation height is added to the current bottom padding.
        // For example, 16 px of padding and a 56 px height give 72 px. A fresh binding is inflated
        // for each view, so the padding does not stack across rebuilds.
        launch {
            delay(BOTTOM_NAV_SETUP_DELAY)
            contentRoot.setPadding(contentRoot.paddingLeft, contentRoot.paddingTop, contentRoot.paddingRight, contentRoot.paddingBottom + sharedModel.bottomNavigationViewHeight)
        }

        return hookupBinding.root
    }

    override fun onResume() {
        super.onResume()

        FableGraph.app.navigationSaver.clearSavedNavigation()

        // Club data is requested on every resume, so returning to the screen refreshes it.
        Common.dispatch(FableAction.ClubsAction.Get)

        // Collects until onPause cancels it, and the null check skips updates whenever no view is
        // bound.
        appStateJob = launch {
            sharedModel.stateFlow.collect { appState ->
                binding?.let { handleStateUpdate(it, appState) }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        appStateJob?.cancel()
        appStateJob = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the page adapter and the tab mediator from the views being destroyed, then
        // drops the binding so later calls see null.
        binding?.contentPager?.adapter = null
        mediator?.detach()
        mediator = null
        binding = null
    }

    fun save(outState: Bundle) {
        // Falls back to your clubs when no view is bound.
        val index = binding?.pagerTabs?.selectedTabPosition ?: TAB_YOUR_CLUBS
        outState.putInt(TAB_KEY, index)
        Timber.i("Saved book clubs settings")
    }

    /**
     * Reapplies a saved page only while a view is bound. An index of 1 selects the your clubs tab
     * and any other value selects find clubs, while the pager moves to the raw index. Search
     * visibility is set here directly.
     */
    fun restore(inState: Bundle) {
        if (inState.containsKey(TAB_KEY)) {
            val index = inState.getInt(TAB_KEY)
            binding?.let { binding ->
                binding.pagerTabs.selectTab(
                    if (index == TAB_YOUR_CLUBS) {
                        binding.pagerTabs.getTabAt(TAB_YOUR_CLUBS)
                    } else {
                        binding.pagerTabs.getTabAt(TAB_FIND_CLUBS)
                    }
                )
                binding.contentPager.setCurrentItem(index, false)
                binding.searchClubs.visibility = if (index == TAB_FIND_CLUBS) View.VISIBLE else View.GONE
            }
            Timber.i("Restored book clubs settings")
        } else {
            Timber.i("Tried to restore book clubs settings, but inState did not contain data.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        save(outState)
    }

    /**
     * Runs for each state emission while the fragment is resumed, receiving the binding the caller
     * has already checked.
     */
    internal fun handleStateUpdate(binding: FragmentClubsListBinding, appState: AppState) {
        // Paging swipes are disabled while a horizontal scroll item is visible
        binding.contentPager.isUserInputEnabled = !appState.clubs.horizontalScrollItemVisible
    }

    companion object {
        private const val TAB_KEY = "clubs_tab"

        /**
         * These values are pager positions: find clubs is page 0 and your clubs is page 1.
         */
        const val TAB_YOUR_CLUBS: Int = 1
        const val TAB_FIND_CLUBS: Int = 0
        /**
         * createFragment and the tab titles handle only these two positions.
         */
        const val TAB_COUNT = 2

        // Delay before the bottom navigation height is added as padding
        private const val BOTTOM_NAV_SETUP_DELAY = 50L
    }
}
