/*
 * Shows a dialog whose Compose content renders the state of CreateChatRoomViewModel and sends user
 * events back to it. When the view is created, the navigation arguments go to the view model as an
 * OnStart event. The screen's OnDismiss event closes the dialog instead of reaching the view
 * model. On any dismissal, a flag is written to the previous back stack entry.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.lanvizo.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CreateChatRoomFragment : DialogFragment(), CoroutineScope {

    private val args: CreateChatRoomFragmentArgs by navArgs()

    /**
     * Coroutines launched from this fragment are tied to the view lifecycle, so they are cancelled
     * when the view is destroyed, not when the fragment is.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    internal val viewModel by viewModels<CreateChatRoomViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetComposeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // OnStart is sent again each time the view is recreated, with the same navigation
        // arguments.
        launch {
            viewModel.handleEvent(
                CreateChatRoomEvent.OnStart(
                    clubId = args.clubId,
                    roomId = args.roomId,
                    title = args.title,
                    emoji = args.emoji,
                    description = args.description,
                    clubBookId = args.clubBookId,
                    clubModType = args.clubModType
                )
            )
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the view lifecycle rather than when the
            // view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                val context = LocalContext.current
                // On tablets this flag makes the screen take the full height.
                val isTablet = context.resources.getBoolean(R.bool.is_tablet)

                CreateChatRoomScreen(
                    state = state,
                    fullHeight = isTablet
                ) { event ->
                    if (event == CreateChatRoomEvent.OnDismiss) {
                        dismiss()
                    } else launch { viewModel.handleEvent(event) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            // Stretches the dialog window to fill the screen in both directions.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            isCancelable = true
            setCanceledOnTouchOutside(true)
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Ask the previous screen to refresh its data
        findNavController().previousBackStackEntry?.savedStateHandle?.set("shouldRefresh", true)
    }

}
