/*
 * Hosts the streak history as a Compose screen backed by a fragment-scoped ManageStreaksViewModel.
 * onCreateView builds the ComposeView that draws the view model's state and sends every screen
 * event back to handleEvent. onViewCreated, which runs after it, ties the OnStart event to the
 * view's STARTED state.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Shows the reading streak history (ManageStreaksScreen); reloads it each time the view starts.
 */
class ManageStreaksFragment : Fragment() {

    private val viewModel: ManageStreaksViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and launched again on the
            // next start, so work that handleEvent suspends on is cut off when the view stops.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.handleEvent(ManageStreaksEvent.OnStart)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle instead of on window
            // detach, so it ends together with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses below STARTED, so the screen takes no state updates while
                // hidden.
                val state = viewModel.state.collectAsStateWithLifecycle()
                ManageStreaksScreen(state.value, viewModel::handleEvent)
            }
        }
    }
}
