/*
 * Shows a content search dialog drawn with Compose and feeds its view model from the navigation
 * arguments and the activity-wide shared state. When the view is created, it sends a start event
 * built from the arguments and the current searches. It then keeps the model's results in sync
 * with shared state while the view is started. While resumed, two jobs run: one streams preview
 * books for the empty state and one lets the model dispatch searches. Pausing cancels both, and
 * destroying the fragment sends a destroy event.
 */
package co.lanvizo.fable.ui.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.Searches
import co.lanvizo.fable.ui.main.bookstore.asSelfRefreshFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ContentSearchFragment : DialogFragment(), CoroutineScope {

    /**
     * Borrowing the view lifecycle scope ties every launch below to the view's lifetime.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val sharedModel: SharedViewModel by activityViewModels()
    private val args by navArgs<ContentSearchFragmentArgs>()
    private val model by viewModels<ContentSearchViewModel>()
    /**
     * Both jobs are held only so onPause can cancel them, and they are null while the fragment is
     * not resumed.
     */
    private var searchJob: Job? = null
    private var emptyStateJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = model.let { model ->
        model.onEvent(
            ContentSearchEvent.OnStart(
                contentType = args.contentType,
                clubIdToPostSelectionTo = args.clubIdToPostSelectionTo,
                bookListIdToAddSelectionTo = args.bookListIdToAddSelectionTo,
                postIdToAddSelectionTo = args.postIdToAddSelectionTo,
                origin = args.origin,
                indexToAddForInPoll = args.indexToAddForInPoll,
                currentSearches = sharedModel.state.value?.searches ?: Searches(),
                freeEbooksOnly = args.freeEbooksOnly,
                searchBookInPreviewMode = args.searchBookInPreviewMode
            )
        )
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and stops when it drops below
            // it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sharedModel.stateFlow.collect { state ->
                        model.updateSearchResults(searches = state.searches)
                    }
                }
            }
        }
        ComposeView(requireContext()).apply {
            // The composition is freed together with the fragment's view tree.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ContentSearchScreen(
                    state = model.stateFlow.collectAsStateWithLifecycle().value,
                    onEvent = model::onEvent
                )
            }
        }
    }

    override fun onResume() = super.onResume().also {
        emptyStateJob = launch {
            // Posting to a club uses bookClubReady, the free-ebooks-only mode gets no previews,
            // and otherwise newReleases is used. A null result ends the job early.
            val bookList = Common.state.featuredBookLists.let {
                if (args.clubIdToPostSelectionTo != null) {
                    it.bookClubReady
                } else if (args.freeEbooksOnly) {
                    null
                } else {
                    it.newReleases
                }
            } ?: return@launch
            // Equal consecutive emissions are skipped, so updatePreviews only sees changed lists.
            bookList.asSelfRefreshFlow()?.distinctUntilChanged()?.collect {
                model.updatePreviews(it)
            }
        }
        // The model's dispatching runs inside this job, so onPause stops it.
        searchJob = launch {
            model.beginDispatchingSearches()
        }
    }

    override fun onPause() = super.onPause().also {
        searchJob?.cancel()
        searchJob = null
        emptyStateJob?.cancel()
        emptyStateJob = null
    }

    /**
     * The destroy event fires once, when the fragment itself is destroyed rather than only its
     * view.
     */
    override fun onDestroy() = super.onDestroy().also {
        model.onEvent(ContentSearchEvent.OnDestroy)
    }
}
