/*
 * Shows a book download bottom sheet whose content is a Compose screen driven by
 * BookDownloadViewModel. onCreate first initializes the reader redux for the navigation book id.
 * It then starts the view model with the navigation arguments plus the reader's club data, and
 * refreshes view-model state on every redux store change. onCreateView recomputes the screen state
 * on each download state-machine transition and renders it. Dismiss events close the sheet, all
 * other events go to the view model, and onDestroy stops the view model.
 */
package co.lanvizo.fable.ui.main.book

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fable.ui.main.book.bookdownloadscreen.BookDownloadScreen
import co.lanvizo.fable.ui.main.book.bookdownloadscreen.BookDownloadScreenEvent
import co.lanvizo.fablereader.ui.reader2.initializeReaderRedux
import co.lanvizo.redux.ClubData
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.dialogs.configureBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BookDownloadFragment : BottomSheetDialogFragment(), CoroutineScope {

    val viewModel: BookDownloadViewModel by viewModels()
    private val args: BookDownloadFragmentArgs by navArgs()

    /**
     * Every launch in this class runs in lifecycleScope, so that work is cancelled when the
     * fragment is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Fable_ConfigDialog)
        // Blocks the main thread until initialization finishes, so the coroutine below reads
        // FableReaderRedux.bookState only afterwards.
        runBlocking {
            args.bookId.initializeReaderRedux()
        }

        launch {
            val bookId = args.bookId
            val miniReaderCfi = args.miniReaderCfi
            val clubData = args.clubData
            val discussionReaderCfi = args.discussionReaderCfi
            val origin = args.origin
            // Club data taken from the reader's current book state, passed alongside the clubData
            // navigation argument.
            val readerClubData = FableReaderRedux.bookState.let { ClubData.create(it.clubId, it.clubBookId) }
            // The trailing lambda is the view model's dismiss callback; it is ignored once the
            // fragment has dropped below STARTED.
            viewModel.onStart(
                bookId,
                miniReaderCfi,
                discussionReaderCfi,
                clubData,
                origin,
                readerClubData,
            ) {
                // Only dismiss while the fragment is still visible
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    dismiss()
                }
            }

            // Child coroutine of this launch, so the subscription is tied to the same lifecycle
            // scope.
            launch {
                FableGraph.data.reduxStore.subscribe {
                    viewModel.updateReduxState()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Return a ComposeView
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed rather than on
            // window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // Each state-machine transition rebuilds bookDownloadScreenStateFlow, which the
            // content below observes.
            launch {
                viewModel.bookDownloadStateMachine.stateTransitionFlow.collect {
                    viewModel.updateBookDownloadScreenState()
                }
            }
            setContent {
                // collectAsStateWithLifecycle only collects while the lifecycle is at least
                // STARTED.
                val screenState = viewModel.bookDownloadScreenStateFlow.collectAsStateWithLifecycle().value
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center)
                        .clip(RoundedCornerShape(topStart = FableDimens.grid4, topEnd = FableDimens.grid4))
                ) {
                    BookDownloadScreen(
                        state = screenState,
                        origin = args.origin,
                        bookId = args.bookId,
                        onEvent = {
                            if (it is BookDownloadScreenEvent.Dismiss) {
                                // Dismiss is handled by the fragment itself; every other event
                                // goes to handleEvent.
                                this@BookDownloadFragment.dismiss()
                            } else {
                                viewModel.handleEvent(it)
                            }
                        },
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops the view model before the fragment's own teardown.
        viewModel.onStop()
        super.onDestroy()
    }

    /**
     * Uses the same style resource that onCreate passes to setStyle.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = BottomSheetDialog(requireContext(), R.style.Fable_ConfigDialog)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog can be null, in which case no bottom sheet configuration is applied;
        // otherwise touches outside the sheet will not close it.
        dialog?.let {
            it.configureBottomSheet(); it.setCanceledOnTouchOutside(false)
        }
    }
}
