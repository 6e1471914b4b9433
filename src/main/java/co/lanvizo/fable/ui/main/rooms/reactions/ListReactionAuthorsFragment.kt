/*
 * Hosts ListReactionAuthorsScreen in a full-screen, cancelable dialog. When the view is created,
 * it sends a start event to the view model with the message id, reaction and item type from the
 * navigation arguments. It then renders the view model's state flow. Screen events go back to the
 * view model, except Dismiss, which closes the dialog here.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.core.chatmessage.ListReactionAuthorsEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ListReactionAuthorsFragment : DialogFragment(), CoroutineScope {

    /**
     * Every launch in this class runs in the view's lifecycle scope, so those jobs are cancelled
     * when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: ListReactionAuthorsFragmentArgs by navArgs()

    private val viewModel: ListReactionAuthorsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the dialog title and applies the BottomSheetComposeDialog theme.
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.BottomSheetComposeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This runs on every view creation, including recreation, so the view model receives the
        // start event again each time.
        launch {
            viewModel.handleEvent(
                ListReactionAuthorsEvent.OnListReactionAuthorsStart(
                    args.messageId,
                    args.reaction,
                    args.itemType,
                ),
            )
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                val isTablet = LocalContext.current.resources.getBoolean(co.lanvizo.ui.R.bool.is_tablet)
                ListReactionAuthorsScreen(
                    state = state,
                    isTablet = isTablet,
                    onEvent = {
                        if (it == ListReactionAuthorsEvent.Dismiss) {
                            dismiss()
                        } else {
                            launch {
                                viewModel.handleEvent(it)
                            }
                        }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
            )
            // The qualifier calls DialogFragment.setCancelable, which records the flag and applies
            // it to the dialog.
            this@ListReactionAuthorsFragment.setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
