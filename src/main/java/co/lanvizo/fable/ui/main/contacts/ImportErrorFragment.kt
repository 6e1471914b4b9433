/*
 * Shows the import-error screen as Compose content inside a fragment. On each view creation, a
 * Start event carrying the navigation timeout flag goes to the view model. The composition then
 * collects the view model's state and passes it, with the event handler, to the screen.
 */
package co.lanvizo.fable.ui.main.contacts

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
import androidx.navigation.fragment.navArgs
import co.lanvizo.goodreads.error.ImportErrorEvent
import co.lanvizo.goodreads.error.ImportErrorScreen
import co.lanvizo.goodreads.error.ImportErrorViewModel

class ImportErrorFragment : Fragment() {
    private val args by navArgs<ImportErrorFragmentArgs>()
    private val viewmodel by viewModels<ImportErrorViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Sent on every onCreateView, so Start repeats whenever the view is recreated while the
        // fragment-scoped view model lives on.
        viewmodel.handleEvent(ImportErrorEvent.Start(args.timeout))
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Collection pauses while the lifecycle is below STARTED, so no state is gathered
                // in the background.
                val state by viewmodel.state.collectAsStateWithLifecycle()
                ImportErrorScreen(state, viewmodel::handleEvent)
            }
        }
    }
}
