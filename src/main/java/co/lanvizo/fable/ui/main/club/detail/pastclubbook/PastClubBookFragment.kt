/*
 * Shows a past club book in Compose: it sends the club id and book from the navigation arguments
 * to the view model as a start event, renders the view model's state, and routes screen events
 * back to it.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PastClubBookFragment : Fragment(), CoroutineScope {
    private val args by navArgs<PastClubBookFragmentArgs>()
    /**
     * Coroutines launched from this fragment run in the view's lifecycle scope, so they are
     * cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    internal val viewModel: PastClubBookViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The start event is sent on every view creation, so it runs again when the fragment
        // returns from the back stack.
        launch { viewModel.handleEvent(PastClubBookEvent.OnStart(args.clubId, args.pastClubBook)) }
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view, not with the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PastBookScreen(
                    viewModel.state.collectAsStateWithLifecycle().value,
                    { launch { viewModel.handleEvent(it) } },
                    viewModel::handleDiscussionItemEvent,
                    viewModel::handleMilestoneItemEvent
                )
            }
        }
    }
}
