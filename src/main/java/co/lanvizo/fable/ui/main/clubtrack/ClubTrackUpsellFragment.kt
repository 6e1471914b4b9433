/*
 * Hosts a Compose club track upsell screen and feeds its view model from navigation arguments and
 * shared app state. When the view is created, it sends a start event with the club, the track id
 * and the country of the device's first locale, then returns a ComposeView that renders the
 * screen. From resume to pause, two coroutines run: one asks for the current user's clubs, and the
 * other forwards the user clubs map to the view model on each shared state emission.
 */
package co.lanvizo.fable.ui.main.clubtrack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ClubTrackUpsellFragment : Fragment(), CoroutineScope {
    private val sharedModel: SharedViewModel by activityViewModels()
    internal val viewModel: ClubTrackUpsellViewModel by viewModels()
    private val args: ClubTrackUpsellFragmentArgs by navArgs()
    private val resumeJobs = mutableListOf<Job>()

    /**
     * Every launch in this fragment is tied to the view lifecycle and is cancelled when the view
     * is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launch {
            viewModel.handleEvent(
                ClubTrackUpsellEvent.OnStart(
                    args.club,
                    args.clubTrackId,
                    requireContext()
                        .resources.configuration.locales[0].country
                )
            )
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ClubTrackUpsellScreen(viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        resumeJobs += launch {
            sharedModel.withCurrentUser(this) {
                Common.dispatch(
                    FableAction.ClubsAction.GetClubsForUser(it.id)
                )
            }
        }

        resumeJobs += launch {
            // The emitted value is ignored, and each emission re-reads
            // Common.state.clubs.userClubsMap instead.
            sharedModel.stateFlow.collect {
                viewModel.handleEvent(
                    ClubTrackUpsellEvent.ClubStateUpdate(
                        Common.state.clubs.userClubsMap
                    )
                )
            }
        }
    }

    override fun onPause() {
        // Cancelling and clearing here stops each later resume from stacking duplicate collectors
        // and requests.
        resumeJobs.forEach { it.cancel() }
        resumeJobs.clear()
        super.onPause()
    }
}
