/*
 * Hosts the start and finished date screen in Compose. On first creation it passes the navigation
 * arguments to StartFinishedDateViewModel as OnStart. It then draws StartFinishedDateScreen from
 * the view model's state and forwards each user event back to the view model.
 */
package co.lanvizo.fable.ui.main.book.readdates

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
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch

/**
 * Asks when the user started, then finished, a book: two date steps, each of which can be skipped.
 */
class StartFinishedDateFragment : Fragment() {
    private val viewModel: StartFinishedDateViewModel by viewModels()
    private val args: StartFinishedDateFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Skipped on recreation, when the view model already holds the dates.
        if (savedInstanceState == null) {
            // handleEvent suspends, so each event, this one included, runs in its own coroutine in
            // the fragment's lifecycleScope, and several can be running at once.
            lifecycleScope.launch {
                viewModel.handleEvent(StartFinishedEvent.OnStart(args.bookId, args.userId, args.startDate, args.finishedDate))
            }
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                StartFinishedDateScreen(state = state) { event ->
                    lifecycleScope.launch { viewModel.handleEvent(event) }
                }
            }
        }
    }
}
