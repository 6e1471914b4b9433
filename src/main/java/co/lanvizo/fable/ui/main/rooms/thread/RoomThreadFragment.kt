/*
 * Hosts a room thread screen as a Compose view inside a fragment and routes its lifecycle to the
 * view model. Each view creation sends an OnStart event built from the navigation arguments and a
 * lobby check, then renders RoomThreadContent. Creation registers a back handler and records an
 * analytics view. The view listens for a quote image path in its back stack entry's saved state.
 * Shared activity state is collected only between resume and pause.
 */
package co.lanvizo.fable.ui.main.rooms.thread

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
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.RoomThreadEvent
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.ui.main.rooms.RoomBaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view model is a constructor parameter with a default value, so a fragment built with no
 * arguments creates its own instance.
 */
class RoomThreadFragment(
    val viewModel: RoomThreadViewModel = RoomThreadViewModel()
) : RoomBaseFragment() {

    internal val args: RoomThreadFragmentArgs by navArgs()
    private val appStateRepository = FableGraph.data.appStateRepository
    /**
     * Holds the collection started in onResume; it is null whenever the fragment is paused.
     */
    private var appStateJob: Job? = null
    private val sharedModel: SharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation, including a return from the back stack, so the view
        // model can get OnStart more than once for the same arguments.
        launch {
            viewModel.handleEvent(RoomThreadEvent.OnStart(
                clubId = args.clubId,
                clubBookId = args.clubBookId,
                threadId = args.threadId,
                threadType = args.threadType,
                isClubLobby = appStateRepository.isClubLobby(
                    clubBookId = args.clubBookId,
                    roomId = args.roomId
                ),
                isFromNotificationType = args.isFromNotificationType,
                threadParentClubMember = args.threadParentClubMember
            ))
        }

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than to the fragment,
            // so it is disposed when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Only the background colour is made transparent, so content behind the view shows
                // through while the other theme colours stay as they are.
                MaterialTheme(
                    colorScheme = MaterialTheme.colorScheme.copy(
                        background = Color.Transparent
                    )
                ) {
                    // Screen events are forwarded to the view model on the fragment's scope
                    RoomThreadContent(this@RoomThreadFragment)()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dispatcher = activity?.onBackPressedDispatcher

        // The callback is owned by this fragment and starts enabled. While the fragment is at
        // least started, back presses go to the view model instead of the default back handling.
        dispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                launch {
                    viewModel.handleEvent(CommonRoomEvent.BackButtonClicked)
                }
            }
        })

        // The lobby flag is worked out again here in the same way as for OnStart, so the analytics
        // event and the screen state agree.
        Common.track(
            FableAnalytics.Chat.RoomThreadViewed(
                clubId = args.clubId,
                clubBookId = args.clubBookId,
                threadId = args.threadId,
                isClubLobby = appStateRepository.isClubLobby(
                    clubBookId = args.clubBookId,
                    roomId = args.roomId
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        val entryBackStack = navController.currentBackStackEntry
        val savedStateHandle = entryBackStack?.savedStateHandle
        // The key must match the one the returning screen writes into this entry's saved state.
        // LiveData delivers the last value again to a new observer, so a path can arrive again
        // after the view is recreated unless it is removed.
        val liveData = savedStateHandle?.getLiveData<String>("quote_image_path")

        // Observe savedState
        liveData?.observe(viewLifecycleOwner) { path ->
            launch {
                handleQuoteData(navController, this@RoomThreadFragment, path)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Collection runs only while the fragment is resumed.
        appStateJob = launch {
            sharedModel.stateFlow.collect(
                ClubStateCollector<Unit>(fragment = this@RoomThreadFragment)
            )
        }
    }

    override fun onPause() {
        super.onPause()

        // The job is cleared so the next onResume starts a single new collection instead of
        // running next to a stale one.
        appStateJob?.cancel()
        appStateJob = null
    }
}
