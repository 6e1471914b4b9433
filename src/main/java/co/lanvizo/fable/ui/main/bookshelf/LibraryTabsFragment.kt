/*
 * Hosts a three-page library screen: a FragmentStateAdapter builds each page's fragment in a
 * ViewPager2, and a TabLayoutMediator titles the tabs and keeps tab and page selection in step.
 * onCreateView chooses the starting tab in two passes. First it uses the saved position when the
 * fragment is recreated, or otherwise the stored category setting. Any navigation flag then
 * overrides that choice. onDestroyView releases the mediator, adapter and binding.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentBookshelfTabsBinding
import co.lanvizo.fable.ui.main.bookshelf.lists.BookListIndexFragment
import co.lanvizo.fable.ui.main.bookshelf.lists.WatchListIndexFragment
import co.lanvizo.fable.ui.main.util.applyStagingSuffix
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber

class LibraryTabsFragment : Fragment() {
    /**
     * Navigation flags that force a starting tab; each defaults to false when not supplied.
     */
    private val args by navArgs<LibraryTabsFragmentArgs>()

    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository

    val sharedModel: SharedViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; save and the tab-selection helpers use
     * safe calls, so they do nothing outside that window.
     */
    private var binding: FragmentBookshelfTabsBinding? = null

    private var adapter: FragmentStateAdapter? = null

    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentBookshelfTabsBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.headerText.applyStagingSuffix(sharedModel.isUsingStaging())

        // Positions map to the TAB_ constants; the else branch only keeps the when exhaustive.
        adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = TAB_COUNT

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    TAB_READING_LIST -> BookListIndexFragment()
                    TAB_WATCH_LIST -> WatchListIndexFragment()
                    TAB_BOOKSHELF -> YourBooksFragment()
                    else -> BookListIndexFragment() // Shouldn't happen
                }
            }
        }.also { adapter ->
            binding.contentPager.adapter = adapter
            // Leave room below the pager for the bottom navigation bar
            binding.contentPager.setPadding(
                binding.contentPager.paddingLeft,
                binding.contentPager.paddingTop,
                binding.contentPager.paddingRight,
                binding.contentPager.paddingBottom + sharedModel.bottomNavigationViewHeight,
            )
        }

        binding.searchBooks.visibility = View.GONE

        // attach() creates one tab per adapter item and links tab clicks with page swipes, so it
        // must run after the pager has its adapter and before any tab is selected below.
        mediator = TabLayoutMediator(binding.pagerTabs, binding.contentPager) { tab, position ->
            tab.text = when (position) {
                TAB_READING_LIST -> resources.getString(R.string.bookshelf_tab_reading_lists)
                TAB_WATCH_LIST -> resources.getString(R.string.bookshelf_tab_watch_lists)
                TAB_BOOKSHELF -> resources.getString(R.string.bookshelf_tab_your_books)
                else -> resources.getString(R.string.bookshelf_tab_reading_lists)
            }
        }.also { it.attach() }

        // A saved state means the fragment is being recreated, so the last selected tab takes
        // precedence over the category setting.
        if (savedInstanceState != null) {
            restoreTabBasedOnActivity(savedInstanceState)
        } else {
            selectTabBasedOnCategorySetting()
        }

        // These checks run after the default choice and in this order, so when several flags are
        // true the last one wins: showBookLists and showWatchLists both true lands on the watch
        // list tab at position 1.
        if (args.showBookLists) {
            binding.pagerTabs.selectTab(binding.pagerTabs.getTabAt(TAB_READING_LIST))
            binding.contentPager.setCurrentItem(TAB_READING_LIST, false)
        }

        if (args.showBookshelf) {
            binding.pagerTabs.selectTab(binding.pagerTabs.getTabAt(TAB_BOOKSHELF))
            binding.contentPager.setCurrentItem(TAB_BOOKSHELF, false)
        }

        if (args.showWatchLists) {
            binding.pagerTabs.selectTab(binding.pagerTabs.getTabAt(TAB_WATCH_LIST))
            binding.contentPager.setCurrentItem(TAB_WATCH_LIST, false)
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Tear down while binding is still set: the mediator first, then the pager's adapter, then
        // the fields themselves.
        mediator?.detach()
        mediator = null
        binding?.contentPager?.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        save(outState)
    }

    fun save(outState: Bundle) {
        // Nothing is written once the view is gone; restoreTabBasedOnActivity then finds no key
        // and leaves the pager on its current page.
        binding?.pagerTabs?.selectedTabPosition?.let { position ->
            outState.putInt(BOOKSHELF_TAB_KEY, position)
        }
        Timber.i("Saved Bookshelf settings")
    }

    private fun restoreTabBasedOnActivity(inState: Bundle) {
        if (inState.containsKey(BOOKSHELF_TAB_KEY)) {
            val position = inState.getInt(BOOKSHELF_TAB_KEY)
            binding?.pagerTabs?.selectTab(binding?.pagerTabs?.getTabAt(position))
            binding?.contentPager?.setCurrentItem(position, false)
            Timber.i("Restored bookshelf settings")
        } else {
            Timber.i("Tried to restore bookshelf settings, but inState did not contain data.")
        }
    }

    private fun selectTabBasedOnCategorySetting() {
        // Only a user whose sole selected category is TV shows starts on the watch list; everyone
        // else starts on reading lists.
        val position = if (appStateRepository.hasUserOnlySelectedTVShowsCategory()) {
            TAB_WATCH_LIST
        } else {
            TAB_READING_LIST
        }
        binding?.pagerTabs?.selectTab(binding?.pagerTabs?.getTabAt(position))
        binding?.contentPager?.setCurrentItem(position, false)
    }

    companion object {
        /**
         * TAB_COUNT must match the three position constants, which serve as both page and tab
         * indexes in the adapter and the mediator.
         */
        private const val TAB_COUNT = 3
        private const val BOOKSHELF_TAB_KEY = "bookshelf_tab"
        private const val TAB_READING_LIST = 0
        private const val TAB_WATCH_LIST = 1
        private const val TAB_BOOKSHELF = 2
    }
}
