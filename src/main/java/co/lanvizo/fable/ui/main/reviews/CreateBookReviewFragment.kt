/*
 * Hosts the book review screen as a Compose view inside a fragment. When the view is created, it
 * hands the activity-scoped ReviewViewModel to this screen's view model and sends a start event
 * built from the navigation arguments. It then renders BookReviewScreen from the view model's
 * state and sends each UI event back to handleEvent in a coroutine.
 */
package co.lanvizo.fable.ui.main.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.uiutils.reviews.ReviewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class CreateBookReviewFragment : Fragment(), CoroutineScope {
    /**
     * Because this reads viewLifecycleOwner, launch works only while a view exists, and its jobs
     * are cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val reviewViewModel: ReviewViewModel by activityViewModels()

    internal val viewModel: CreateBookReviewViewModel by viewModels()

    val args: CreateBookReviewFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Timber.d("Launching fragment for book: ${args.book.title} and reviewData: ${args.priorReview}")

        // Pass the activity-scoped reviewViewModel into this screen's viewModel
        viewModel.reviewViewModel = reviewViewModel

        // This runs after the reviewViewModel assignment above, so the start handling can rely on
        // it.
        launch {
            viewModel.handleEvent(ReviewEvent.OnReviewStart(
                book = args.book,
                priorReview = args.priorReview,
                priorReviewId = args.priorReviewId,
                priorReviewUserId = args.priorReviewUserId,
                clubId = args.clubId,
                clubBookId = args.clubBookId,
                startedFrom = args.startedFrom,
                returnToRoomId = args.returnToRoomId,
                milestone = args.milestone,
                milestoneNum = args.milestoneNum
            ))
        }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, not when the view
            // is detached from a window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState = viewModel.state.collectAsStateWithLifecycle().value
                BookReviewScreen(
                    state = uiState,
                    onEvent = { event ->
                        launch {
                            viewModel.handleEvent(event)
                        }
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs once per fragment instance, not on each view teardown.
        viewModel.fragmentDestroyed()
    }
}
