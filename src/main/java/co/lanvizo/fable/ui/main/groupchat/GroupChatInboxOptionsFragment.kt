/*
 * Shows the group chat inbox options as a full-screen dialog whose body is a Compose screen driven
 * by a shared view model. Once the view exists, it sends the view model a start event carrying the
 * group chat id from the navigation arguments. The screen draws whatever state the view model
 * emits. Every user event except Dismiss goes back to the view model in its own coroutine, while
 * Dismiss closes the dialog directly.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.features.groupchat.GroupChatInboxOptionsScreen
import co.lanvizo.features.groupchat.GroupChatInboxOptionsViewModel
import co.lanvizo.features.groupchat.GroupChatOptionsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GroupChatInboxOptionsFragment : DialogFragment(), CoroutineScope {

    /**
     * Coroutines started through this scope belong to the view lifecycle, so they are cancelled
     * when the dialog's view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args by navArgs<GroupChatInboxOptionsFragmentArgs>()

    internal val viewModel: GroupChatInboxOptionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the dialog title bar and applies the bottom-sheet style defined for Compose
        // dialogs.
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.BottomSheetComposeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, so a recreated view sends the start event again.
        launch { viewModel.handleEvent(GroupChatOptionsEvent.OnInboxOptionsStart(args.groupChatId)) }
        return ComposeView(requireContext()).apply {
            // Frees the composition together with the view tree's lifecycle instead of on window
            // detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                GroupChatInboxOptionsScreen(state) { event ->
                    when (event) {
                        // Dismiss is handled here and never reaches the view model.
                        GroupChatOptionsEvent.Dismiss -> dismiss()
                        else -> launch { viewModel.handleEvent(event) }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.apply {
            // Stretches the dialog window to fill the screen in both directions.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            isCancelable = true
            setCanceledOnTouchOutside(true)
        }
    }
}
