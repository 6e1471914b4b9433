/*
 * Shows a club's member list. The view-model state drives the Compose list and also the classic
 * views around it: the member count, the loading spinner, the lone-moderator view and the invite
 * button. Coroutines started with launch run in the view lifecycle scope, so they are cancelled
 * when the view is torn down. onResume starts search processing and a job that watches stored
 * social connections, and onPause stops both, so they run only while the screen is resumed. Typing
 * in the search field trims the text, sends it to updateSearchQuery and restyles the search box
 * through updateSearchBox.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.databinding.FragmentReadingClubMemberListBinding
import co.lanvizo.fable.ui.main.util.setImageTintRes
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.StaggeredThemeColorFactory
import co.lanvizo.utils.toEditable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

class MemberListFragment(
    val appStateRepository: AppStateRepository = AppStateRepository()
) : Fragment(), CoroutineScope {

    /**
     * Reads viewLifecycleOwner on each access, so calling launch when the fragment has no view
     * throws instead of running.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    val sharedModel: SharedViewModel by activityViewModels()
    /**
     * Built directly rather than through a provider, so each fragment instance gets its own view
     * model.
     */
    val viewModel = MemberListViewModel()

    private val databaseSocialConnectionRepository = FableGraph.database.socialConnectionRepository
    private var socialNetworkJob: Job? = null
    /**
     * Timestamp of the last connection update pushed to the view model. It starts at 0, so the
     * first positive timestamp is applied. It is kept across pause and resume, so resuming does
     * not push unchanged data again.
     */
    private var connectionsLastUpdated: Long = 0

    private val args: MemberListFragmentArgs by navArgs()

    /**
     * Set on each header layout to minus the search field's top through 0. For example, a top of
     * 120 px gives -120..0.
     */
    private var headerRange: IntRange = 0..0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentReadingClubMemberListBinding.inflate(inflater, container, false)

        binding.title.text = args.club.title
        val currentUserId = appStateRepository.currentUser.id
        // Awaits the three role checks one after another, then passes them with the user id and a
        // context-based colour factory to the view model.
        launch {
            val isModerator = appStateRepository.isCurrentUserModerator(args.club.id)
            val isAdmin = appStateRepository.isCurrentUserAdmin(args.club.id)
            val isPartOfClub = appStateRepository.isCurrentUserInClub(args.club.id)
            viewModel.setContent(
                isModerator,
                isAdmin,
                isPartOfClub,
                currentUserId,
                args.club,
                StaggeredThemeColorFactory(requireContext())
            )
        }

        // The composable recomposes on every state change and updates the surrounding views as a
        // side effect of each recomposition.
        binding.memberList.setContent {
            val state = viewModel.state.collectAsStateWithLifecycle().value

            // The plural form is chosen by totalMembers, so 1 and 5 can pick different strings,
            // and the same number fills the placeholder.
            binding.readersCount.text = binding.root.resources.getQuantityString(
                co.lanvizo.ui.R.plurals.number_of_members,
                state.totalMembers,
                state.totalMembers
            )
            binding.searchInProgressSpinner.visibility =
                if (state.isLoading) View.VISIBLE else View.INVISIBLE
            binding.oneReaderModeratorView.visibility =
                if (state.shouldShowLonelyModView) View.VISIBLE else View.GONE
            // Only an exact true shows the button; any other value hides it.
            binding.inviteReaders.visibility =
                if (state.shouldShowInviteReaders == true) View.VISIBLE else View.GONE

            // Each event from the screen is handled in its own coroutine, so a slow handleEvent
            // does not block later events.
            MemberListScreen(state = state) { event ->
                launch {
                    viewModel.handleEvent(event)
                }
            }
        }

        // Styles the box from any text already in the field before the watcher is attached.
        updateSearchBox(
            binding = binding,
            query = binding.searchTextInput.text.toString().trim()
        )

        binding.searchTextInput.addTextChangedListener(buildTextWatcher(binding))

        // Recompute the header range whenever the header panel is laid out
        binding.headerPanel.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            headerRange = -binding.searchTextInput.top..0
        }

        binding.upButton.setOnClickListener { Common.dispatch(FableNavigation.GoBack) }
        binding.clearSearch.setOnClickListener {
            // Setting empty text fires afterTextChanged, which sends an empty query and restyles
            // the box; the clear event is then sent as well.
            binding.searchTextInput.text = "".toEditable()
            launch {
                viewModel.handleEvent(MemberListEvent.OnClearSearchClick)
            }
        }
        binding.inviteReaders.setOnClickListener {
            Common.dispatch(
                FableAction.ShareAction.ShowFableReferralDialog(
                    clubContext = args.club,
                    origin = AnalyticsOrigin.ClubDetails
                )
            )
        }
        binding.shareClub.setOnClickListener {
            Common.dispatch(
                FableAction.ShareAction.ShowFableReferralDialog(
                    clubContext = args.club,
                    origin = AnalyticsOrigin.ClubDetails
                )
            )
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        Common.dispatch(FableAction.UserAction.GetUser(appStateRepository.currentUser.id))
        Common.dispatch(FableAction.SocialNetworkAction.UpdateSocialNetworkInfo)

        viewModel.beginProcessingSearch(this)

        // Collects on IO. distinctUntilChanged drops equal lists, and a missing timestamp counts
        // as 0. A list is pushed only when its timestamp is newer: with a last value of 0 and a
        // current value of 1700 it is pushed on Main and 1700 is stored, while a later emission
        // still at 1700 is skipped.
        socialNetworkJob = launch(Dispatchers.IO) {
            databaseSocialConnectionRepository.getAllSocialConnectionsFlow()
                .distinctUntilChanged()
                .collect {
                    val current = databaseSocialConnectionRepository.mostRecentSocialConnectionUpdate() ?: 0L
                    if (connectionsLastUpdated < current) {
                        withContext(Dispatchers.Main) {
                            viewModel.updateConnections(
                                connections = it.associateBy { it.id }
                            )
                        }
                        // Recorded only after withContext returns, so the timestamp moves forward
                        // only once the view model has the new map.
                        connectionsLastUpdated = current
                    }
                }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the collection while paused; onResume starts a fresh job.
        socialNetworkJob?.cancel()
        socialNetworkJob = null

        viewModel.stopProcessingSearch()
    }

    private fun buildTextWatcher(binding: FragmentReadingClubMemberListBinding): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit


            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            /**
             * A null Editable is ignored. Trimming turns "  ann " into "ann", and whitespace-only
             * input becomes an empty query.
             */
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }

                val query = s.toString().trim()
                viewModel.updateSearchQuery(query)
                updateSearchBox(
                    binding = binding,
                    query = query
                )
            }
        }
    }

    /**
     * A non-empty query shows the clear button with the dark tint and the active background. An
     * empty query hides the button with INVISIBLE, which keeps its layout space.
     */
    private fun updateSearchBox(binding: FragmentReadingClubMemberListBinding, query: String) {
        if (query.isNotEmpty()) {
            binding.clearSearch.visibility = View.VISIBLE
            binding.searchBadge.setImageTintRes(co.lanvizo.ui.R.color.ui_black_swan)
            binding.searchTextInput.setBackgroundResource(co.lanvizo.fable.R.drawable.shape_user_search_bg_active)
        } else {
            binding.clearSearch.visibility = View.INVISIBLE
            binding.searchBadge.setImageTintRes(co.lanvizo.ui.R.color.ui_grey_medium_dark)
            binding.searchTextInput.setBackgroundResource(co.lanvizo.fable.R.drawable.shape_user_search_bg_inactive)
        }
    }

}
