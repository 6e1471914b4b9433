/*
 * Hosts a Compose screen for the watch media type, backed by the shared book list index view
 * model. The screen renders the view model's state and sends its list and reading-site events
 * back; each event runs in its own coroutine. The fragment is its own CoroutineScope, borrowing
 * the view lifecycle scope, so all this work stops when the view is destroyed.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/*
* Shows the watch list index using the shared book list index screen and view model.
* */
class WatchListIndexFragment : Fragment(), CoroutineScope {
    /**
     * Reading viewLifecycleOwner fails before onCreateView, so launch is only usable while a view
     * exists.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val mediaType = MediaType.watch
    private val viewModel: BookListIndexViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // This disposes the composition together with the fragment's view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // The outer coroutine is cancelled with the view, and OnStart passes the ComposeView as
        // the anchor for error messages.
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle, not the view's
            this@WatchListIndexFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.handleEvent(
                    BookListIndexEvent.OnStart(
                        mediaType = mediaType,
                        errorMessageAnchorView = composeView,
                    )
                )
            }
        }
        composeView.setContent {
            BookListIndexScreen(
                state = viewModel.state.collectAsStateWithLifecycle().value,
                mediaType = mediaType,
                onBookListEvent = {
                    launch {
                        viewModel.handleEvent(it)
                    }
                },
                onGoodReadsEvent = {
                    launch {
                        viewModel.handleGoodReadsEvent(it)
                    }
                }
            )
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // OnResume is sent on every resume, after the view exists.
        launch { viewModel.handleEvent(BookListIndexEvent.OnResume) }
    }
}
