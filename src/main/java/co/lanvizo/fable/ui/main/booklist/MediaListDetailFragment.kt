/*
 * Shows the books of one list, whose id comes from the navigation arguments, in a Compose view
 * driven by a view model. Each time the view is created it reports the list as viewed, sends the
 * model a start event, and keeps feeding it the stored list while the view is at least started.
 * While resumed, a middleware tells the model to refresh when a book is removed from a list. All
 * launches here run in the view's lifecycle scope.
 */
package co.lanvizo.fable.ui.main.booklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableRedux
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

class MediaListDetailFragment : Fragment(), CoroutineScope {

    /**
     * Because this reads viewLifecycleOwner, every bare launch in this class can only run while a
     * view exists and is cancelled when that view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: MediaListDetailFragmentArgs by navArgs()

    private val viewModel: BookListDetailViewModel by viewModels()

    val databaseBookListRepository: DatabaseBookListRepository = FableGraph.database.bookListRepository
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch

    // Refreshes the list whenever a book is removed from a list while this screen is resumed
    private val middleware = object : FableMiddleware {
        override var navigationMiddleware: NavigationMiddleware? = null

        override fun bookRemovedFromList(
            bookId: String,
            listId: String,
            mediaType: String
        ) {
            // Any removal triggers a refresh, whichever list it was, since the ids are not
            // checked.
            launch { viewModel.handleEvent(BookListDetailEvent.Refresh) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so coming back to this screen from the back stack reports
        // the view again.
        dispatch(FableAction.UserBookListAction.BookListViewed(args.listId))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops on stop and restarts on start; distinctUntilChanged then starts
            // fresh, so the current list is delivered again after each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(Dispatchers.IO) {
                    databaseBookListRepository.getBookListFlow(args.listId)
                        .distinctUntilChanged()
                        .collect {
                            // The flow is collected on IO, but the model receives each update on
                            // the main thread.
                            withContext(Dispatchers.Main) {
                                viewModel.handleEvent(BookListDetailEvent.StateUpdate(it))
                            }
                        }
                }
            }
        }
        return ComposeView(requireContext()).apply {
            launch {
                viewModel.handleEvent(
                    BookListDetailEvent.Start(
                        args.listId,
                        FableGraph.app.featureManager.isEnabled(FeatureFlag.REREADS)
                    )
                )
            }
            // Keeps the composition alive until the fragment's view is destroyed rather than when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BookListDetail(
                    viewModel.state.collectAsStateWithLifecycle().value,
                    { launch { viewModel.handleEvent(it) } }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause, so the middleware only hears removals while the
        // screen is in the foreground.
        FableRedux.registerMiddle(middleware)
    }

    override fun onPause() {
        super.onPause()
        FableRedux.unregisterMiddle(middleware)
    }

}
