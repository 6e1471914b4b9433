/*
 * Hosts a Compose screen in a fragment and turns lifecycle moments and UI callbacks into
 * view-model events. Creating the view sends OnStart with the navigation dataId, and each resume
 * sends OnResume. Every handleEvent call runs as a coroutine in the view lifecycle scope.
 */
package co.lanvizo.fable.ui.main.developerexample

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExampleFableFragment : Fragment(), CoroutineScope {

    /**
     * Read on each launch, so coroutines end when the current view is destroyed.
     */
    override val coroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    val args by navArgs<ExampleFableFragmentArgs>()
    val viewModel: ExampleFableViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        launch { viewModel.handleEvent(ExampleFableEvent.OnStart(args.dataId)) }

        val composeView = ComposeView(requireContext())
        // Composition is disposed with the fragment's view lifecycle, not the fragment itself.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            // Every event the screen emits is forwarded to the view model.
            ExampleFableScreen(state) { launch { viewModel.handleEvent(it) } }
        }

        return composeView
    }

    override fun onResume() {
        super.onResume()
        launch { viewModel.handleEvent(ExampleFableEvent.OnResume) }
    }
}
