/*
 * Hosts the Compose birth-date screen in a fragment. The view model's state flow is collected with
 * lifecycle awareness and passed to BirthDateScreen. Every screen event is handed to the
 * suspending handleEvent on the view lifecycle scope.
 */
package co.lanvizo.fable.ui.main.nux

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Shows BirthDateScreen as the whole view; its events go to BirthDateViewModel.
 */
class BirthDateFragment : Fragment() {

    private val viewModel: BirthDateViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // OnStart is sent once per view creation, so a recreated view sends it again.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.handleEvent(BirthDateEvent.OnStart) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state = viewModel.state.collectAsStateWithLifecycle()
                BirthDateScreen(state.value, onEvent = { event ->
                    viewLifecycleOwner.lifecycleScope.launch { viewModel.handleEvent(event) }
                })
            }
        }
    }
}
