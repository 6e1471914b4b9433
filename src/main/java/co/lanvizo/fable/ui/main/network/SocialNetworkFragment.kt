/*
 * Shows a user's social network as two swipeable tabs, following at page 0 and followers at page
 * 1, each page a SocialNetworkPageFragment given the user and its position. When the view is
 * created the fragment collects the view model's state, and each DisplayUser state rebuilds the
 * adapter, tabs and header; onResume asks the view model to load args.userId. Tab selections
 * dispatch analytics actions, and the selected tab goes into the saved-state bundle and is read
 * back when the view is recreated.
 */
package co.lanvizo.fable.ui.main.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentSocialNetworkBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.extractFirstName
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class SocialNetworkFragment : Fragment(), CoroutineScope {

    private var binding: FragmentSocialNetworkBinding? = null
    private var tabMediator: TabLayoutMediator? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Tied to the view lifecycle, so coroutines launched here, including the state collection, are
     * cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    private val appStateRepository = FableGraph.data.appStateRepository
    private var adapter: FragmentStateAdapter? = null
    val sharedModel: SharedViewModel by activityViewModels()
    val model: SocialNetworkViewModel by viewModels()
    val args: SocialNetworkFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSocialNetworkBinding.inflate(inflater, container, false)

        // A non-null bundle means the fragment is being recreated, so the args tab must not
        // override the tab the user had.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
            tabInitialized = true
        }

        binding?.backBtn?.setOnClickListener {
            Common.dispatch(FableNavigation.GoBack)
        }

        // Loading leaves the view unchanged, and each DisplayUser emission reruns setup with that
        // user.
        launch {
            model.state.collect { state ->
                when (state) {
                    is SocialNetworkState.Loading -> Unit
                    is SocialNetworkState.DisplayUser -> binding?.setup(state.user)
                }
            }
        }

        return binding?.root
    }

    private fun FragmentSocialNetworkBinding.setup(user: User) {
        adapter = buildAdapter(user)

        contentPager.adapter = adapter

        setUpTabs(this)
        if (!tabInitialized) {
            // The tab from args is applied only once per fragment instance, once the mediator has
            // made the tabs. When the view is recreated from the back stack, the user's current
            // tab is kept instead of being reset.
            contentPager.setCurrentItem(args.tabIndex, false)
            tabInitialized = true
        }
        headerText.handleHeaderNameLogic(user)
    }

    /**
     * Passing this fragment hosts the pages in its child fragment manager and lifecycle.
     */
    private fun buildAdapter(user: User) = object : FragmentStateAdapter(this) {
        override fun getItemCount() = TAB_COUNT
        override fun createFragment(position: Int): Fragment {
            return SocialNetworkPageFragment().apply {
                arguments = SocialNetworkPageFragmentArgs(user, position).toBundle()
            }
        }
    }

    private fun setUpTabs(binding: FragmentSocialNetworkBinding) {
        // setup can run several times per view, so the previous mediator is detached first.
        // Attaching creates one tab per adapter page, and any position other than TAB_FOLLOWERS
        // gets the following label.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.pagerTabs, binding.contentPager) { tab, position ->
            tab.text =
                if (position == TAB_FOLLOWERS) resources.getString(R.string.network_tab_followers)
                else resources.getString(R.string.network_tab_following)
        }.also { it.attach() }

        // Dropping the old listener stops each tab change from dispatching one analytics action
        // per earlier setup.
        tabListener?.let { binding.pagerTabs.removeOnTabSelectedListener(it) }
        tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) tabChanged(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        }.also { binding.pagerTabs.addOnTabSelectedListener(it) }
    }

    private fun TextView.handleHeaderNameLogic(user: User) {
        // Only another user's network gets a header naming them. For the current user the layout's
        // own text is kept.
        if (!appStateRepository.isCurrentUser(user.id)) {
            text = resources.getString(
                R.string.network_header_other,
                user.display_name?.extractFirstName()
            )
        }
    }

    private fun tabChanged(tabPosition: Int) {
        when (tabPosition) {
            // The user id is sent only when viewing someone else, and the current user's own
            // network sends null. Positions other than 0 and 1 dispatch nothing.
            TAB_FOLLOWERS -> Common.dispatch(
                FableAction.AnalyticsAction.SocialNetworkAction.OpenedFollowersTab(
                    if (!appStateRepository.isCurrentUser(args.userId)) args.userId else null
                )
            )
            TAB_FOLLOWING -> Common.dispatch(
                FableAction.AnalyticsAction.SocialNetworkAction.OpenedFollowingTab(
                    if (!appStateRepository.isCurrentUser(args.userId)) args.userId else null
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the load is requested again each time the fragment returns to
        // the foreground.
        launch {
            model.handleEvent(SocialNetworkEvent.OnStartOrResume(args.userId))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view on the back stack, so view-bound objects are released
        // here. tabInitialized is not reset, so a later view keeps the user's tab.
        tabMediator?.detach()
        tabMediator = null
        tabListener = null
        adapter = null
        binding = null
    }

    fun save(outState: Bundle) {
        // Nothing is written when there is no view. restore then takes its else branch and only
        // logs.
        binding?.let {
            outState.putInt(TAB_KEY, it.pagerTabs?.selectedTabPosition ?: 0)
        }

        Timber.i("Saved SocialNetwork settings")
    }

    fun restore(inState: Bundle) {
        if (inState.containsKey(TAB_KEY)) {
            val tabIndex = inState.getInt(TAB_KEY)

            binding?.let {
                it.pagerTabs.selectTab(
                    when (tabIndex) {
                        TAB_FOLLOWERS -> it.pagerTabs.getTabAt(TAB_FOLLOWERS)
                        else -> it.pagerTabs.getTabAt(TAB_FOLLOWING)
                    }
                )
                it.contentPager.setCurrentItem(tabIndex, false)
            }

            Timber.i("Restored SocialNetwork settings")
        } else {
            Timber.i("Tried to restore SocialNetwork settings, but inState did not contain data.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        save(outState)
    }

    companion object {
        /**
         * These are the pager positions that the mediator, analytics and saved state all rely on.
         */
        const val TAB_COUNT = 2
        const val TAB_FOLLOWERS = 1
        const val TAB_FOLLOWING = 0
        private const val TAB_KEY = "network_tab"
    }

    /**
     * Held by the fragment rather than the view, so it survives onDestroyView. It is set once the
     * args tab is applied or when state is restored.
     */
    private var tabInitialized: Boolean = false
}
