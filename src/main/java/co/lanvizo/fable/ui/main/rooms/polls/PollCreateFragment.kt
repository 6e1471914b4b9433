/*
 * Hosts the Compose poll-creation screen in a fragment and forwards lifecycle moments and UI
 * events to the view model as CreatePollEvent values. The screen renders the view model's state
 * flow. Its close action dispatches a back navigation. The fragment is its own CoroutineScope,
 * tied to the view lifecycle. The view model receives OnPageCreated with the poll type, then
 * OnPageStarted with club and room ids whenever a view is built, then OnPageResumed on each
 * resume.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PollCreateFragment : Fragment(), CoroutineScope {
    /**
     * This is read again on each launch, so coroutines started here are cancelled when the view is
     * destroyed. Reading it before the view lifecycle owner exists throws, which is why onCreate
     * calls handleEvent directly.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val viewModel: PollCreateViewModel by viewModels()

    private val args: PollCreateFragmentArgs by navArgs()
    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first.
        launch { viewModel.handleEvent(CreatePollEvent.OnPageResumed) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The poll type is null when the argument was not supplied.
        viewModel.handleEvent(CreatePollEvent.OnPageCreated(args.pollType))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is sent each time the view is recreated, so it can repeat for one fragment
        // instance.
        launch { viewModel.handleEvent(CreatePollEvent.OnPageStarted(args.clubId, args.roomId)) }
        return ComposeView(requireContext()).apply {
            // Composition is disposed with the fragment's view, not its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.flow.collectAsStateWithLifecycle()

                PollCreateScreen(
                    createPollUIState = state,
                    navController = findNavController(),
                    onClose = { viewModel.dispatch(FableNavigation.GoBack) },
                    onEvent = { event -> launch { viewModel.handleEvent(event) } }
                )
            }
        }
    }
}
