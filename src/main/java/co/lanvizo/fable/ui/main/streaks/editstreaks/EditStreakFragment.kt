/*
 * Shows a bottom sheet for editing a streak: a Compose screen renders the view model's state and
 * sends its events back to the view model. Each time the view lifecycle reaches STARTED, the
 * fragment watches the current back-stack entry for a "book_id" result. It passes that id to the
 * view model as a book to add, then clears it, and sends the navigation arguments as a start
 * event.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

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
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditStreakFragment : BottomSheetDialogFragment(), CoroutineScope {

    // Coroutines launched on this fragment are tied to the view lifecycle.
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val viewModel: EditStreakViewModel by viewModels()
    private val args: EditStreakFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                findNavController().currentBackStackEntry?.savedStateHandle?.apply {
                    // Removing old observers first keeps repeated STARTED passes from stacking
                    // duplicates, so each id is handled once.
                    getLiveData<String>("book_id").removeObservers(viewLifecycleOwner)
                    getLiveData<String>("book_id").observe(viewLifecycleOwner) {
                        if (it != null) {
                            lifecycleScope.launch {
                                viewModel.handleEvent(EditStreakEvent.OnAddBookToList(it))
                                // Resetting to null keeps a redelivered LiveData value from adding
                                // the same book again; the null check above skips this reset
                                // value.
                                set<String?>("book_id", null)
                            }
                        }
                    }
                }

                // Runs on every return to STARTED, not only on first display.
                viewModel.handleEvent(EditStreakEvent.OnStart(args.date, args.origin, args.isEdited))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view tree rather than when the
            // ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state = viewModel.state.collectAsStateWithLifecycle()

                EditStreakScreen(state.value, {
                    viewModel.handleEvent(it)
                })
            }
        }
    }
}
