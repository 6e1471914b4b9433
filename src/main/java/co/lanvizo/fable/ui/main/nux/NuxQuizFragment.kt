/*
 * Shows the new-user quiz as a Compose screen in a fully expanded bottom sheet and passes each
 * screen event to the view model on a coroutine. The screen redraws from the view model's state
 * flow, which is collected only while the lifecycle is at least started. Results from another
 * destination arrive through the current back stack entry's saved state handle: a book id adds
 * that book, and a skip flag skips book selection. Each time the view reaches STARTED, these
 * observers are attached and an OnStart(true) event is sent.
 */
package co.lanvizo.fable.ui.main.nux

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Because coroutineContext reads viewLifecycleOwner, calling launch before onCreateView returns or
 * after the view is destroyed throws.
 */
class NuxQuizFragment : BottomSheetDialogFragment(), CoroutineScope {

    // Coroutines launched on this fragment are tied to the view lifecycle.
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val viewModel: NuxQuizViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view, not on window detach, so state
            // survives the sheet being detached and reattached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state = viewModel.state.collectAsStateWithLifecycle().value
                // Each event gets its own coroutine in the view scope, so pending handling is
                // cancelled when the view goes away.
                NuxQuizScreen(
                    state = state,
                    onEvent = { event -> launch { viewModel.handleEvent(event) } },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The quiz fills the screen: collapsed at the sheet's peek height, each step's lower part and button lay below it.
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
                // The observers below live only as long as this pass of the block.
                launch {
                    try {
                        // Suspends until STOPPED cancels this pass, then drops both observers so
                        // the next start does not register duplicates.
                        awaitCancellation()
                    } finally {
                        savedStateHandle?.getLiveData<String>("book_id")?.removeObservers(viewLifecycleOwner)
                        savedStateHandle?.getLiveData<Boolean>("skip_book_selection")?.removeObservers(viewLifecycleOwner)
                    }
                }
                savedStateHandle
                    ?.getLiveData<String>("book_id")
                    ?.observe(viewLifecycleOwner) { bookId ->
                        if (bookId != null) {
                            launch { viewModel.handleEvent(CurrentlyReadingEvent.OnAddBook(bookId)) }
                            // Resetting the key keeps LiveData from replaying the same id to the
                            // observer attached on the next start.
                            savedStateHandle?.set(
                                "book_id",
                                null
                            )
                        }
                    }
                savedStateHandle
                    ?.getLiveData<Boolean>("skip_book_selection")
                    ?.observe(viewLifecycleOwner) { skipClicked ->
                        if (skipClicked) {
                            launch { viewModel.handleEvent(CurrentlyReadingEvent.OnSkipFromSearch) }
                            // Cleared to false for the same reason, so a skip is handled once.
                            savedStateHandle?.set(
                                "skip_book_selection",
                                false
                            )
                        }
                    }
                // Runs on every entry to STARTED, after the observers are in place.
                viewModel.handleEvent(NuxQuizEvent.OnStart(true))
            }
        }
    }
}
