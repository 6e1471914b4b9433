/*
 * Hosts a Compose screen that renders the view model's state and forwards its events to that view
 * model. The fragment serves as its own coroutine scope, borrowing the view lifecycle's context,
 * so each forwarded event runs as a coroutine that is cancelled when the view is destroyed. Start
 * events go out from the view lifecycle, and resume events from onResume.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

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
import co.lanvizo.data.MediaType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookListIndexFragment : Fragment(), CoroutineScope {

    private val viewModel: BookListIndexViewModel by viewModels()

    /**
     * Fixed to books; the same value goes to the start event and the screen.
     */
    private val mediaType: MediaType = MediaType.book

    /**
     * Resolved on each access, so launching is valid only while a view exists.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            viewLifecycleOwner.lifecycleScope.launch {
                // Reruns whenever the view lifecycle reaches CREATED; the event carries this
                // ComposeView.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.handleEvent(BookListIndexEvent.OnStart(mediaType, this@apply))
                }
            }
            // Each callback launches its own coroutine in the view-bound scope.
            setContent {
                BookListIndexScreen(
                    state = viewModel.state.collectAsStateWithLifecycle().value,
                    mediaType = mediaType,
                    onBookListEvent = { launch { viewModel.handleEvent(it) } },
                    onGoodReadsEvent = { launch { viewModel.handleGoodReadsEvent(it) } }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        launch {
            viewModel.handleEvent(BookListIndexEvent.OnResume)
        }
    }
}
