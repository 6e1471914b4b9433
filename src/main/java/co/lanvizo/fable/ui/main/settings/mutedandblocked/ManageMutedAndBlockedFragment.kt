/*
 * Hosts a Compose screen in a Fragment: the fragment asks its view model to load content once on
 * creation, then the screen renders the model's state and hands every user event back to that
 * model.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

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

class ManageMutedAndBlockedFragment : Fragment() {
    private val viewModel: ManageMutedAndBlockedModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent from onCreate, not onCreateView, so the load is not requested again each time the
        // view is rebuilt.
        viewModel.onEvent(ManageMutedAndBlockedEvent.UpdateContent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view, not the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            // Collection pauses while the lifecycle is below STARTED.
            val state by viewModel.state.collectAsStateWithLifecycle()

            ManageMutedAndBlockedScreen(
                state = state,
                onEvent = { viewModel.onEvent(it) }
            )
        }
    }
}
