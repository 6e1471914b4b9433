/*
 * Shows a full-screen bottom sheet, drawn with Compose, for adding a book to the current user's
 * book lists. onCreateView forces the sheet open, starts two database listeners and sends the view
 * model a Start event built from the nav args and the current user. The listeners feed ListsLoad
 * events: one carries the user's lists, the other the ids of lists that already hold the book.
 * Screen events go back to the view model, and a bookAddedToLists callback for the same book id
 * dismisses the sheet.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.SharedViewModel
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.uiutils.BookListDetailsModule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

class AddBookToListFragment : BottomSheetDialogFragment(), CoroutineScope, FableMiddleware {

    /**
     * Bound to the view's lifecycle, so every launch in this class runs in the view scope and is
     * cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override var navigationMiddleware: NavigationMiddleware? = null

    val sharedModel: SharedViewModel by activityViewModels()
    private val viewModel: AddBookToListViewModel by viewModels()

    private val args: AddBookToListFragmentArgs by navArgs()

    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
    private val listDatabase: DatabaseBookListRepository = FableGraph.database.bookListRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, co.lanvizo.ui.R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The listener runs when the dialog appears. skipCollapsed with STATE_EXPANDED opens the
        // sheet at full height, and dragging it down hides it instead of stopping at a peek
        // height.
        dialog?.setOnShowListener { dialog ->
            (dialog as BottomSheetDialog)
                .findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let {
                    BottomSheetBehavior.from(it)?.apply {
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
        }

        // These collectors use the fragment's lifecycleScope, not the view scope, so they do not
        // go through the coroutineContext above.
        registerLifecycleScopedEventListener()

        return ComposeView(requireContext()).also { view ->
            launch {
                // The ComposeView is passed as the error message anchor and wrapped in
                // BookListDetailsModule, so both are tied to this view instance.
                viewModel.onEvent(
                    AddBookToListEvent.Start(
                        startedFrom = args.origin,
                        errorMessageAnchor = view,
                        bookListDetailsModule = BookListDetailsModule(view),
                        bookIdToAdd = args.bookIdToAdd,
                        bookType = args.bookType,
                        userId = appStateRepository.currentUser.id
                    )
                )
            }
            view.setContent {
                // The composition is disposed with the view tree's lifecycle, not when the view
                // detaches from the window.
                view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                val state = viewModel.state.collectAsStateWithLifecycle()

                // Each screen event gets its own coroutine in the view scope, so an event handler
                // that suspends does not block the composition.
                AddBookToListScreen(state.value) { event ->
                    launch { viewModel.onEvent(event) }
                }
            }
        }
    }

    private fun registerLifecycleScopedEventListener() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts from a fresh flow on return, so the view
            // model gets the current lists after the sheet resumes.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // listen for added or updated lists by user
                withContext(Dispatchers.IO) {
                    // Queries run on the IO dispatcher. distinctUntilChanged drops an emission
                    // equal to the previous one, so an unchanged re-query sends no new ListsLoad.
                    listDatabase.getBookListsByUserFlow(appStateRepository.currentUser.id)
                        .distinctUntilChanged()
                        .collect { lists ->
                            // deliver to the view model on the main thread
                            withContext(Dispatchers.Main) {
                                viewModel.onEvent(AddBookToListEvent.ListsLoad(lists = lists))
                            }
                        }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // listen for added or updated lists with book
                withContext(Dispatchers.IO) {
                    // The same pattern, keyed by the book rather than the user.
                    listDatabase.getBookListsByBookFlow(args.bookIdToAdd)
                        .distinctUntilChanged()
                        .collect { lists ->
                            // deliver to the view model on the main thread
                            withContext(Dispatchers.Main) {
                                viewModel.onEvent(
                                    AddBookToListEvent.ListsLoad(
                                        listsWithBook = lists.map { list -> list.id }
                                            .toHashSet()
                                    )
                                )
                            }
                        }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            // Back presses and taps outside the sheet both close it.
            isCancelable = true
            it.setCanceledOnTouchOutside(true)
        }
    }

    override fun bookAddedToLists(
        origin: AnalyticsOrigin,
        bookId: String,
        mediaType: String,
        addListIds: List<String>,
        removeListIds: List<String>?,
        reread: Boolean
    ) {
        // if we added the current book to a list, close this sheet
        if (bookId == args.bookIdToAdd) {
            dismiss()
        }
    }
}
