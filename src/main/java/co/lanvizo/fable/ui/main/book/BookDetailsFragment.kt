/*
 * Shows a book's details as a Compose screen driven by BookDetailsViewModel, configured from
 * navigation arguments. When the view is created, it starts four collectors that run only while
 * the view lifecycle is at least STARTED, then initialises the model and hands it the post list
 * and the activity-shared review view models. The screen renders the model's state and sends user
 * events back to the model on the view's coroutine scope.
 */
package co.lanvizo.fable.ui.main.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.ui.main.book.details.BookDetailScreen
import co.lanvizo.fable.ui.main.book.details.BookDetailsViewModel
import co.lanvizo.fable.ui.main.reviews.ReviewViewModel
import co.lanvizo.fable.ui.main.shared.posts.PostListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookDetailsFragment : Fragment(), CoroutineScope {
    /**
     * Reading viewLifecycleOwner throws when no view exists, so code launched through this scope
     * must run only between onCreateView and view destruction; its jobs are cancelled when the
     * view is destroyed.
     */
    override val coroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    private val model by viewModels<BookDetailsViewModel>()
    /**
     * Scoped to the activity, so review state is shared beyond this fragment, unlike the two
     * fragment-scoped models.
     */
    private val reviewViewModel by activityViewModels<ReviewViewModel>()
    private val postListViewModel by viewModels<PostListViewModel>()
    val args: BookDetailsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each collector needs its own launch because repeatOnLifecycle suspends until the
        // lifecycle is destroyed; a second call in the same coroutine would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.collectOwnership(args.bookId)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.collectListStatus(args.bookId)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.collectBooks(args.bookId, args.origin ?: AnalyticsOrigin.Unknown)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.subscribeToPosts(postListViewModel)
            }
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // Runs on every view creation, including re-creation while the fragment-scoped models
            // survive.
            model.init(
                args.bookId,
                args.bookListIdToAddSelectionTo,
                args.clubIdToPostSelectionTo,
                args.indexToAddForInPoll,
                args.origin ?: AnalyticsOrigin.Unknown,
                postListViewModel,
                args.searchBookInPreviewMode
            )
            model.registerReviewListener(reviewViewModel)
            setContent {
                val state by model.state.collectAsStateWithLifecycle()
                // Each event gets its own coroutine, so a slow handler doesn't block later events.
                BookDetailScreen(state) { event ->
                    launch { model.handleEvent(event, postListViewModel) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens.
        model.updateReviewFromLastAction()
    }
}
