/*
 * Shows a group chat's member list as a full-screen, cancelable dialog whose content is drawn with
 * Compose. When its view is created, it sends the view model a start event carrying the chat id
 * from its navigation arguments. It then renders the view model's state. Screen events flow back
 * through one callback: the fragment closes itself on dismiss and passes every other event to the
 * view model.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.features.groupchat.GroupChatMembersListEvent
import co.lanvizo.features.groupchat.GroupChatMembersListScreen
import co.lanvizo.features.groupchat.GroupChatMembersListViewModel
import co.lanvizo.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GroupChatMembersListFragment : DialogFragment(), CoroutineScope {
    private val args: GroupChatMembersListFragmentArgs by navArgs()
    private val viewModel: GroupChatMembersListViewModel by viewModels()
    /**
     * Tied to the view's lifecycle, not the fragment's, so coroutines started by launch are
     * cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetComposeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs on every view creation, so a recreated view sends OnStart again with the same chat
        // id.
        launch {
            viewModel.handleEvent(GroupChatMembersListEvent.OnStart(args.groupChatId))
        }

        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state = viewModel.state.collectAsStateWithLifecycle()
                GroupChatMembersListScreen(state = state.value) {
                    // Dismiss is handled here because closing the dialog is the fragment's job.
                    // Any other event is handed to the view model inside the view-scoped coroutine
                    // context.
                    if (it == GroupChatMembersListEvent.Dismiss) {
                        dismiss()
                    } else {
                        launch {
                            viewModel.handleEvent(it)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A local copy lets the compiler smart-cast the nullable dialog property to non-null.
        val dialog = dialog
        if (dialog != null) {
            // Stretching the window to MATCH_PARENT in both directions overrides the dialog's
            // default wrap-content size.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A back press and a tap outside the dialog both close it.
            isCancelable = true
            dialog.setCanceledOnTouchOutside(true)
        }
    }
}
