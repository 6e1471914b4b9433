/*
 * Hosts the public profile's Compose screen inside a fragment and sends every screen callback to
 * PublicProfileViewModel on a coroutine tied to the view lifecycle. Because the fragment is its
 * own CoroutineScope, each launch is cancelled when the view is destroyed. Navigation arguments
 * decide whether bottom padding is added. On each resume they are passed, together with the
 * activity-scoped review model, to the view model.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.SharedViewModel
import co.lanvizo.fable.ui.main.profile.lists.ProfileListsEvent
import co.lanvizo.fable.ui.main.reviews.ReviewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PublicProfileFragment : Fragment(), CoroutineScope {

    /**
     * This reads viewLifecycleOwner on every access, so calling launch before onCreateView or
     * after onDestroyView throws IllegalStateException.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: PublicProfileFragmentArgs by navArgs()
    private val sharedModel: SharedViewModel by activityViewModels()
    /**
     * This model is activity-scoped, so the same instance is shared with other fragments of the
     * activity; it is handed to the view model on each resume.
     */
    private val reviewViewModel: ReviewViewModel by activityViewModels()
    /**
     * This model is fragment-scoped, so its state survives configuration changes but not removal
     * of the fragment.
     */
    private val viewModel: PublicProfileViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed together with the view tree's lifecycle, which matches the
        // scope that the callbacks' coroutines use.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Without a user id, leave room for the bottom navigation bar
        if (args.userId == null) {
            // Existing padding is kept and only the bottom grows by the navigation bar height, so
            // content is not hidden behind the bar.
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom + sharedModel.bottomNavigationViewHeight
            )
        }
        setContent {
            // Every callback starts a separate coroutine, so events may run concurrently and
            // finish in any order.
            PublicProfileScreen(
                state = viewModel.state.collectAsStateWithLifecycle().value,
                onEvent = { launch { viewModel.handleEvent(it) } },
                onHeaderEvent = { launch { viewModel.handleHeaderEvent(it) } },
                onReadingGoalEvent = { launch { viewModel.handleReadingGoalEvent(it) } },
                onBookListItemClick = { launch { viewModel.handleProfileListsEvent(ProfileListsEvent.OnListClick(it)) } },
                onGoodReadsPromptEvent = { launch { viewModel.handleGoodReadsEvent(it) } },
                onReviewEvent = { launch { viewModel.handleReviewEvent(it) } },
                onBookReviewCardEvent = { review, event ->
                    launch {
                        viewModel.handleBookReviewCardEvent(review, event)
                    }
                },
                onPostListEvent = { launch { viewModel.handlePostListEvent(it) } },
                onPostItemEvent = { item, event ->
                    launch {
                        viewModel.handlePostItemEvent(item, event)
                    }
                },
                onWebViewEvent = { if (view != null) launch { viewModel.handleWebViewEvent(it) } },
                onReadingStatsEvent = {
 event -> launch { viewModel.handleReadingStatsEvent(event) } }
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs after onCreateView, so the view lifecycle exists here. The event fires on
        // every return to the screen, not only the first.
        launch {
            viewModel.handleEvent(
                PublicProfileEvent.OnStartOrResume(
                    args.userId,
                    reviewViewModel,
                    args.tabName,
                    args.origin
                )
            )
        }
    }
}
