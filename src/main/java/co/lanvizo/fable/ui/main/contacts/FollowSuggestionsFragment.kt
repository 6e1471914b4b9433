/*
 * Hosts the follow-suggestions Compose screen inside a fragment. On view creation it starts the
 * view model with the `jobId` navigation argument. It then renders the view model's state,
 * collected in a lifecycle-aware way, and routes screen events back to `onEvent`.
 */
package co.lanvizo.fable.ui.main.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.goodreads.follow.FollowSuggestionEvent
import co.lanvizo.goodreads.follow.FollowSuggestionsScreen
import co.lanvizo.goodreads.follow.FollowSuggestionsViewModel

class FollowSuggestionsFragment() : Fragment() {
    private val viewModel: FollowSuggestionsViewModel by viewModels()
    private val args: FollowSuggestionsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment itself, so it is released when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        // Runs on every `onCreateView`, so recreating the view sends `OnStart` again.
        viewModel.onEvent(FollowSuggestionEvent.OnStart(args.jobId))

        view.setContent {
            FollowSuggestionsScreen(
                state = viewModel.state.collectAsStateWithLifecycle().value,
                onEvent = viewModel::onEvent
            )
        }
        return view
    }
}
