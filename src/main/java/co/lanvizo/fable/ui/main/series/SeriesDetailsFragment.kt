/*
 * Shows one series, chosen by the seriesId navigation argument, as a Compose screen. When the view
 * is created, two view-scoped coroutines run the view model's series collection and post
 * subscription while the view is at least STARTED. A ComposeView then initializes the view model
 * once with every navigation argument and the shared post list model, renders its state, and sends
 * screen events back through handleEvent.
 */
package co.lanvizo.fable.ui.main.series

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
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.ui.main.shared.posts.PostListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SeriesDetailsFragment : Fragment(), CoroutineScope {
    private val model: SeriesDetailsViewModel by viewModels()
    private val postListViewModel: PostListViewModel by viewModels()
    val args: SeriesDetailsFragmentArgs by navArgs()

    /**
     * Borrowing the view lifecycle scope's context means the unqualified launch below is cancelled
     * when the view is destroyed, not when the fragment is.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels this block when the view drops below STARTED and starts it
            // again on return, so collectSeries restarts after each stop and start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.collectSeries(args.seriesId)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.subscribeToPosts(postListViewModel)
            }
        }

        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // Unlike the collectors above, init runs once per created view, not on every start;
            // this@apply hands it the ComposeView itself.
            launch {
                model.init(
                    args.seriesId,
                    args.mediaListIdToAddSelectionTo,
                    args.clubIdToPostSelectionTo,
                    args.indexToAddForInPoll,
                    args.origin ?: AnalyticsOrigin.Unknown,
                    this@apply,
                    postListViewModel,
                )
            }

            setContent {
                // By default this stops collecting while the lifecycle is below STARTED, keeping
                // the last value.
                val state by model.state.collectAsStateWithLifecycle()
                SeriesDetailScreen(
                    state,
                    { model.handleEvent(it, postListViewModel) },
                )
            }
        }
    }
}
