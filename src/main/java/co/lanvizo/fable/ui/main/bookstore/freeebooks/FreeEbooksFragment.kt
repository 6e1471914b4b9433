/*
 * Shows the free ebooks grid inside a ComposeView. When the view is created, it sends an OnStart
 * event tagged "FREE_EBOOKS" to the view model. It then renders PaginatingBookGridScreen from the
 * view model's state and sends each UI event back through handleEvent. All of these coroutines run
 * in the view lifecycle scope.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FreeEbooksFragment(
    val viewModel: FreeEbooksViewModel = FreeEbooksViewModel()
) : Fragment(), CoroutineScope {

    /**
     * The view lifecycle scope cancels launched coroutines when the view is destroyed. It can only
     * be read while the fragment has a view.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Start loading the free ebooks list before the view is shown
        launch { viewModel.handleEvent(PaginatingBookGridEvent.OnStart("FREE_EBOOKS")) }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // Recomposes with each new state, collecting only while the lifecycle is at least
                // started.
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Each event is handled in its own coroutine, so the callback returns without
                // waiting for handleEvent.
                PaginatingBookGridScreen(
                    state = state,
                    onEvent = { launch { viewModel.handleEvent(it) } }
                )
            }
        }
    }
}
