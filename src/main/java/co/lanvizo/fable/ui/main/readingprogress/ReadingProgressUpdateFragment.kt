/*
 * Hosts the Compose reading progress update screen inside a fragment. It reads the book from the
 * navigation arguments and starts the view model with it. It then renders ReadingProgressUpdate
 * from the model's state flow and sends every UI event back to handleEvent, with each call
 * launched in the view lifecycle's scope.
 */
package co.lanvizo.fable.ui.main.readingprogress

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
import co.lanvizo.readingprogress.ReadingProgressEvent
import co.lanvizo.readingprogress.ReadingProgressViewModel
import co.lanvizo.readingprogress.ui.ReadingProgressUpdate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The reading progress update screen for the book in its arguments (NavigationModule.goToReadingProgressUpdate).
 */
class ReadingProgressUpdateFragment : Fragment(), CoroutineScope {
    private val viewModel: ReadingProgressViewModel by viewModels()

    // Launches follow the view lifecycle, so they are cancelled with the view.
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val book = ReadingProgressUpdateFragmentArgs.fromBundle(requireArguments()).book
        // Start is sent on every view creation, so returning to this fragment from the back stack
        // starts the model again with the same book.
        launch { viewModel.handleEvent(ReadingProgressEvent.Start(book)) }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, the same
            // point at which the launched coroutines are cancelled.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                ReadingProgressUpdate(
                    state = state,
                    onEvent = { event -> if (view != null) launch { viewModel.handleEvent(event) } },
                )
            }
        }
    }
}
