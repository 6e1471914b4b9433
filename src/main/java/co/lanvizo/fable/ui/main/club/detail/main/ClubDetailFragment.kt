/*
 * Hosts the club detail screen as a Compose view and forwards its events to ClubDetailViewModel.
 * The view model gets navigation arguments once when the view is created and the club id on each
 * resume. While resumed, every emission from the activity-wide SharedViewModel becomes an
 * AppStateUpdate event.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ClubDetailFragment : Fragment(), CoroutineScope {

    /**
     * Holds the shared-state collector started in onResume so onPause can cancel it; null while
     * paused.
     */
    private var appStateJob: Job? = null
    private val viewModel: ClubDetailViewModel by viewModels()
    val args: ClubDetailFragmentArgs by navArgs()
    val sharedModel: SharedViewModel by activityViewModels()

    /**
     * Every launch in this fragment runs in the view lifecycle scope, so pending handlers are
     * cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sent on each view creation, carrying the rate-book and moderator-modal flags from the
        // navigation arguments.
        launch {
            viewModel.handleEvent(
                ClubDetailMainEvent.OnCreate(
                    args.rateBookOnLaunch,
                    args.showModeratorModal
                )
            )
        }

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle rather than to window
            // detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ClubDetailScreen(
                    state = viewModel.state.collectAsStateWithLifecycle().value,
                    onEvent = { e -> launch { viewModel.handleEvent(e) } },
                    onContentEvent = viewModel::handleBookEvent,
                    onDiscussionItemEvent = { viewModel.handleDiscussionItemEvent(it) },
                    onMilestoneItemEvent = { item, event ->
                        viewModel.handleMilestoneItemEvent(
                            item,
                            event
                        )
                    },
                    onTabClick = { launch { viewModel.handleEvent(ClubDetailMainEvent.OnTabClick(it)) } }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        launch {
            viewModel.handleEvent(ClubDetailMainEvent.OnResume(args.clubId))
        }
        appStateJob = launch {
            // The emitted value is ignored; each emission only triggers a refresh event.
            sharedModel.stateFlow.collect {
                viewModel.handleEvent(ClubDetailMainEvent.AppStateUpdate)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Without cancelling here, each resume would add another collector and repeat
        // AppStateUpdate events.
        appStateJob?.cancel()
        appStateJob = null
    }

}
