/*
 * Shows a Compose screen inside a fragment and ties it to EomWrapViewModel. Each time the
 * fragment's view reaches STARTED, it sends an Init event with the navigation origin. The Compose
 * content draws the view model's state and passes user events back to the same handleEvent method.
 */
package co.lanvizo.fable.ui.main.wrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class EomWrapFragment : Fragment(), CoroutineScope {
    /**
     * Reading this before onCreateView or after onDestroyView fails, because viewLifecycleOwner
     * exists only while the fragment has a view.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val viewModel: EomWrapViewModel by viewModels()
    private val args: EomWrapFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled on STOP and runs again on every later START. For example,
            // Init is sent again each time the screen returns from the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.handleEvent(EomWrapEvent.Init(requireContext(), args.origin))
            }
        }

        return ComposeView(requireContext()).apply {
                // Keeps the composition alive until the fragment's view lifecycle is destroyed,
                // instead of disposing it when the view is detached from the window.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    // Collection pauses while the lifecycle is below STARTED, so state changes
                    // during that time are not drawn until the screen starts again.
                    val state by viewModel.state.collectAsStateWithLifecycle()

                    EomWrapScreen(state, viewModel::handleEvent)
                }
            }
    }
}
