/*
 * Hosts the genre-management Compose screen inside a fragment, wiring it to ManageGenresViewModel.
 * Each time a view is created, it sends a start event built from the navigation arguments, then
 * renders the view model's state and sends UI events back to it.
 */
package co.lanvizo.fable.ui.main.settings.genres

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.fable.ui.main.nux.NuxQuizEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ManageGenresFragment : Fragment(), CoroutineScope {

    /**
     * Tied to the view's lifecycle, so coroutines launched through this scope are cancelled when
     * the view is destroyed.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val viewModel: ManageGenresViewModel by viewModels()

    private val args: ManageGenresFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        // Dispose of the Composition when the view's LifecycleOwner is destroyed
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        viewLifecycleOwner.lifecycleScope.launch {
            // The view lifecycle stays at least CREATED until destruction, so OnStart runs once
            // per view instance and again whenever the view is recreated.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.onEvent(NuxQuizEvent.OnStart(showBackButton = args.showBackButton, origin = args.origin))
            }
        }

        setContent {
            val state = viewModel.state.collectAsStateWithLifecycle()

            // Each event gets its own coroutine, so a suspending onEvent does not block
            // composition.
            ManageGenresScreen(state.value) { event -> launch { viewModel.onEvent(event) } }
        }
    }
}
