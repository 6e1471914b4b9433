/*
 * Shows room options in a dialog whose content is a Compose screen backed by RoomOptionsViewModel.
 * When the view is created it passes the navigation arguments to the view model as a start event.
 * It then renders the view model's state and sends user events back to it. Dismiss is the one
 * event handled by the fragment itself.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RoomOptionsFragment : DialogFragment(), CoroutineScope {

    /**
     * Resolves to the view lifecycle scope, so coroutines launched here are cancelled when the
     * view is destroyed, not when the fragment is.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    private val viewModel by viewModels<RoomOptionsViewModel>()
    val args by navArgs<RoomOptionsFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.BottomSheetComposeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Runs each time the view is created, so the view model receives OnStart again after the
        // view is rebuilt.
        launch {
            viewModel.handleEvent(
                RoomOptionsEvent.OnStart(
                    clubId = args.clubId,
                    roomId = args.roomId,
                    title = args.title,
                    emoji = args.emoji,
                    description = args.description,
                    isClubLobby = args.isClubLobby
                )
            )
        }

        return ComposeView(requireContext()).apply {
            // Ties the composition's disposal to the fragment view's lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state = viewModel.state.collectAsStateWithLifecycle().value
                RoomOptionsScreen(
                    state = state,
                    onEvent = { event ->
                        if (event == RoomOptionsEvent.Dismiss) {
                            dismiss()
                        } else {
                            launch {
                                viewModel.handleEvent(event)
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is null when the fragment is not shown as a dialog, and then this block is
        // skipped.
        dialog?.let {
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            isCancelable = true
            it.setCanceledOnTouchOutside(true)
        }
    }
}
