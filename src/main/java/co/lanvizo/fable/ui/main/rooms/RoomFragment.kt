/*
 * Hosts a chat room screen as a Compose view and turns lifecycle moments and back presses into
 * events for RoomViewModel. The navigation arguments describe the room, and they are packed into a
 * start-or-resume event each time the view is created. The room view model is shared across the
 * chat sub-graph, and the activity's review view model is attached to it once the view exists.
 * Other screens send results back through the current back stack entry's saved state, which
 * triggers a message refresh, a full restart or quote handling. The activity-wide state flow is
 * collected only between onResume and onPause, because the collecting job is cancelled on pause.
 */
package co.lanvizo.fable.ui.main.rooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.MainRoomEvent
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.reviews.ReviewViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RoomFragment : RoomBaseFragment() {
    internal val args: RoomFragmentArgs by navArgs()
    internal val viewModel: RoomViewModel by navGraphViewModels(R.id.chat_sub_graph)
    internal val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
    private val sharedModel: SharedViewModel by activityViewModels()
    private val reviewViewModel: ReviewViewModel by activityViewModels()

    private var appStateJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs on every view creation, including a return from the back stack, so the view model
        // receives the room arguments again each time. isClubLobby is derived from clubBookId and
        // roomId.
        launch {
            viewModel.handleEvent(
                MainRoomEvent.OnRoomStartOrResume(
                    milestoneNum = args.milestoneNum,
                    clubId = args.clubId,
                    clubBookId = args.clubBookId,
                    milestone = args.milestone,
                    roomId = args.roomId,
                    currentChapter = args.chapter,
                    isClubLobby = appStateRepository.isClubLobby(args.clubBookId, args.roomId),
                    isAllChapter = args.isAllChapter,
                )
            )
        }

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view, so it is torn down when the view is
            // destroyed even while the fragment instance stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Only the background colour of the current scheme is made transparent, and all
                // other colours pass through unchanged.
                MaterialTheme(colorScheme = MaterialTheme.colorScheme.copy(background = Color.Transparent)) {
                    RoomFragmentContent(this@RoomFragment).Content()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is owned by this fragment and enabled from the start, so while the fragment
        // is started, back presses become BackButtonClicked events instead of the dispatcher's
        // default action.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    launch {
                        viewModel.handleEvent(CommonRoomEvent.BackButtonClicked)
                    }
                }
            }
        )

        // Tracked in onCreate, so it fires once per fragment instance rather than on each view
        // recreation.
        Common.track(
            FableAnalytics.Chat.RoomViewed(
                clubId = args.clubId,
                clubBookId = args.clubBookId,
                roomId = args.roomId,
                isClubLobby = appStateRepository.isClubLobby(args.clubBookId, args.roomId)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sub-graph-scoped room model gets the activity-scoped review model each time a view
        // is created.
        viewModel.reviewViewModel = reviewViewModel
        val navController = findNavController()
        // Another screen hands back the id of a message to refresh here.
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            MESSAGE_TO_REFRESH_ID_KEY
        )
            ?.observe(
                viewLifecycleOwner,
                { newMessageToSwapId ->
                    launch {
                        RoomFragmentRefreshHandler(this@RoomFragment, newMessageToSwapId).run()
                    }
                    // Cleared right after the refresh is launched, not after it finishes, so the
                    // same id is not handed back again.
                    navController.currentBackStackEntry?.savedStateHandle?.remove<String>(
                        MESSAGE_TO_REFRESH_ID_KEY
                    )
                }
            )

        // Refresh messages when another screen asks for it, then reset the flag.
        navController.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>(SHOULD_REFRESH)?.observe(viewLifecycleOwner, { shouldRefresh ->
                if (shouldRefresh) {
                    // Reset to false before the restart, so the observer's next call with false
                    // skips this branch. Another refresh needs a new true.
                    navController.currentBackStackEntry?.savedStateHandle?.set(SHOULD_REFRESH, false)
                    launch {
                        RoomFragmentStartHandler(this@RoomFragment).run()
                    }
                }
            })

        // Unlike the two keys above, the quote path is left in the saved state here.
        navController.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<String>("quote_image_path")
            ?.observe(viewLifecycleOwner) { quoteImagePath ->
                launch {
                    handleQuoteData(navController, quoteImagePath)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // The flag lives in Common and is cleared inside the coroutine, just before the messages
        // are discarded and reloaded.
        if (Common.userJustBlockedOtherUser) {
            launch {
                Common.userJustBlockedOtherUser = false
                viewModel.nukeAndRefreshMessages()
            }
        }

        // Collection restarts on each resume. Because onPause cancels this job, only one collector
        // runs at a time.
        appStateJob = launch {
            sharedModel.stateFlow.collect(RoomFragmentStateCollector(this@RoomFragment))
        }
    }

    override fun onPause() {
        super.onPause()
        appStateJob?.cancel()
        appStateJob = null
    }

    companion object {
        /**
         * Key other screens write into this back stack entry's saved state to request a single
         * message refresh.
         */
        const val MESSAGE_TO_REFRESH_ID_KEY = "messageToRefreshId"
        /**
         * Boolean key other screens set to true to request a full restart of this room.
         */
        const val SHOULD_REFRESH = "shouldRefresh"
    }
}
