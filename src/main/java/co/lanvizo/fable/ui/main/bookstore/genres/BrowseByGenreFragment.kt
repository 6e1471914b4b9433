/*
 * Shows a paginated book grid for a single genre inside a fragment that hosts Compose. When the
 * view is created, the genre id from the navigation arguments goes to the view model as an OnStart
 * event. The screen then renders the view model's state and sends each UI event back to
 * handleEvent. All these coroutines run in the view lifecycle scope.
 */
package co.lanvizo.fable.ui.main.bookstore.genres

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
import androidx.navigation.fragment.navArgs
import co.lanvizo.fable.ui.main.bookstore.freeebooks.PaginatingBookGridEvent
import co.lanvizo.fable.ui.main.bookstore.freeebooks.PaginatingBookGridScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BrowseByGenreFragment(
    val viewModel: BrowseByGenreViewModel = BrowseByGenreViewModel()
) : Fragment(), CoroutineScope {
    /**
     * Coroutines use the view's lifecycle, not the fragment's, so they are cancelled when the view
     * is destroyed, even if the fragment lives on.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: BrowseByGenreFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The OnStart event is sent again each time a view is created, for example after returning
        // from the back stack.
        launch {
            viewModel.handleEvent(PaginatingBookGridEvent.OnStart(args.genreId))
        }

        return ComposeView(requireContext()).apply {
            // Releases the composition together with the fragment's view instead of when the view
            // is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects state only while the lifecycle is at least STARTED, so updates pause
                // while the fragment is in the background.
                val state by viewModel.state.collectAsStateWithLifecycle()
                PaginatingBookGridScreen(
                    state = state,
                    onEvent = {
                        launch {
                            // The composable callback cannot suspend, so each event gets its own
                            // coroutine in the view scope.
                            viewModel.handleEvent(it)
                        }
                    }
                )
            }
        }
    }
}
