/*
 * Shows one tab of a user's social connections, following or followers, as a recycler list with a
 * loading indicator and an empty-state message. While the fragment is started, the tab's stored
 * connection flow is collected through ConnectionIdsCollector. Each emitted list goes back into
 * publishNetworkUpdateToViewModel, which adds the stored update time and all stored connections
 * before calling the view model. While resumed, the view model's state is collected through
 * SocialNetworkPageStateCollector. handleState maps each page state onto the adapter and the
 * visibility of the empty and loading views.
 */
package co.lanvizo.fable.ui.main.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.SocialConnection
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentSocialNetworkPageBinding
import co.lanvizo.fable.ui.main.shared.GenericAdapter
import co.lanvizo.utils.extractFirstName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Scope follows the view lifecycle through coroutineContext, so every launch in this scope is
 * cancelled when the view is destroyed.
 */
class SocialNetworkPageFragment: Fragment(), CoroutineScope {
    /**
     * Held in a field past view destruction, and this class never sets it back to null, so only
     * the first onCreateView inflates a layout.
     */
    private var binding: FragmentSocialNetworkPageBinding? = null
    /**
     * Tracks the state collection started in onResume, so onPause can cancel it and each resume
     * runs exactly one collector.
     */
    private var stateJob: Job? = null
    /**
     * Created at most once and reused when the layout is reused, so the recycler keeps the same
     * adapter.
     */
    private var connectionAdapter: GenericAdapter<SocialConnection, FollowableUserViewHolder>? = null

    val sharedModel: SharedViewModel by activityViewModels()
    val model: SocialNetworkPageViewModel by viewModels()
    private val databaseRepository = FableGraph.database.socialConnectionRepository
    val args : SocialNetworkPageFragmentArgs by navArgs()

    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Launched in the view's scope but repeated on the fragment's lifecycle: the flow
        // collection restarts on every move to STARTED and stops below it. The outer job ends with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch {
            this@SocialNetworkPageFragment.repeatOnLifecycle(Lifecycle.State.STARTED){
                observeState(this@SocialNetworkPageFragment)
            }
        }

        // Reuse the kept binding when there is one; the block below runs only when a new layout is
        // inflated.
        val binding = binding ?: FragmentSocialNetworkPageBinding.inflate(inflater, container, false).also {
            this.binding = it

            // The fragment's scope, not the view's: a kept binding skips this block, so a load cut
            // off with the view would never start again.
            lifecycleScope.launch { model.initialize(args.user, args.tab) }
            connectionAdapter = connectionAdapter ?: FollowableUserAdapter()
            // Turning off change animations stops rows from cross-fading when setContents rebinds
            // them in place.
            it.contentsRecycler.apply {
                adapter = connectionAdapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            // Computed once at inflation from the navigation args, which do not change for this
            // fragment.
            it.emptyStateMessage.text = getEmptyStateText()
        }

        return binding.root
    }

    /**
     * Order matters. The viewer's own profile is checked first and needs no name. A blank name
     * then yields an empty message before the tab branches use the name. For another user, the
     * display name goes through extractFirstName and fills the string's format argument.
     */
    private fun getEmptyStateText() : String {
        val name = args.user.display_name ?: ""
        return when {
            sharedModel.isCurrentUser(args.user.id) && args.tab == SocialNetworkFragment.TAB_FOLLOWING -> {
                resources.getString(R.string.network_empty_following_mine)
            }
            sharedModel.isCurrentUser(args.user.id) && args.tab == SocialNetworkFragment.TAB_FOLLOWERS -> {
                resources.getString(R.string.network_empty_followers_mine)
            }
            args.user.display_name.isNullOrBlank() -> {
                ""
            }
            args.tab == SocialNetworkFragment.TAB_FOLLOWING -> {
                val firstName = name.extractFirstName()
                resources.getString(R.string.network_empty_following_other, firstName)
            }
            args.tab == SocialNetworkFragment.TAB_FOLLOWERS -> {
                val firstName = name.extractFirstName()
                resources.getString(R.string.network_empty_followers_other, firstName)
            }
            else -> {
                ""
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs in the view lifecycle scope via coroutineContext and is also cancelled in onPause.
        stateJob = launch { model.state.collect(SocialNetworkPageStateCollector(this@SocialNetworkPageFragment)) }
    }

    /**
     * Reads the most recent stored update time and every stored connection, then passes both with
     * the new ids. When nothing has been stored, a null time becomes 0L.
     */
    suspend fun publishNetworkUpdateToViewModel(newConnectionList: List<String>){
        val previousDate = databaseRepository.mostRecentSocialConnectionUpdate()
        val previousConnections = databaseRepository.getAllSocialConnections()
        model.handleConnectionsUpdate(
            connectionsUpdatedTime = previousDate ?: 0L,
            allConnections = previousConnections,
            newConnectionIds = newConnectionList
        )
    }

    // Hands every change of this tab's stored connections (0 following, 1 followers) to the view model.
    private suspend fun observeState(fragment: SocialNetworkPageFragment) =
        (if (args.tab == SocialNetworkFragment.TAB_FOLLOWING) databaseRepository.getSocialFollowingFlow() else databaseRepository.getSocialFollowersFlow())
            .collect(ConnectionIdsCollector(fragment))

    override fun onPause() {

        super.onPause()

        // Cancelling here stops state updates from reaching the views while the fragment is
        // paused.
        stateJob?.cancel()
        stateJob = null
    }

    /**
     * Loading and Empty both clear the list but differ in which indicator shows. HasConnections
     * hides both. With no adapter, only the visibilities change.
     */
    fun handleState(binding: FragmentSocialNetworkPageBinding, state: SocialNetworkPageState) {
        when (state) {
            SocialNetworkPageState.Loading -> {
                connectionAdapter?.setContents(emptyList())
                binding.emptyState.visibility = View.GONE
                binding.loadingIndicator.visibility = View.VISIBLE
            }
            SocialNetworkPageState.Empty -> {
                connectionAdapter?.setContents(emptyList())
                binding.emptyState.visibility = View.VISIBLE
                binding.loadingIndicator.visibility = View.GONE
            }
            is SocialNetworkPageState.HasConnections -> {
                connectionAdapter?.setContents(state.connections)
                binding.emptyState.visibility = View.GONE
                binding.loadingIndicator.visibility = View.GONE
            }
        }
    }
}
