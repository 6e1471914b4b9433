/*
 * Shows the group chat inbox as a Compose screen inside a fragment. When the view is created, it
 * first sends an OnStart event with the navigation userId to the view model. It then returns a
 * ComposeView that draws the view model's state and passes each UI event back to handleEvent. All
 * of these launches run in the view lifecycle scope, so pending event handling is cancelled when
 * the view is destroyed.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.features.groupchat.GroupChatInbox
import co.lanvizo.features.groupchat.GroupChatInboxEvent
import co.lanvizo.features.groupchat.GroupChatInboxViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GroupChatInboxFragment : Fragment(), CoroutineScope {

    private val args: GroupChatInboxFragmentArgs by navArgs()

    /**
     * This is read again on each launch, so coroutines are tied to the current view, not to the
     * longer-lived fragment.
     */
    override val coroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    internal val groupChatInboxViewModel: GroupChatInboxViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs on every view creation, including a return from the back stack, so the view
        // model can receive OnStart more than once.
        launch {
            groupChatInboxViewModel.handleEvent(GroupChatInboxEvent.OnStart(args.userId))
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view lifecycle, rather than
            // when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses below the STARTED state, so a stopped screen does not
                // recompose.
                val state by groupChatInboxViewModel.state.collectAsStateWithLifecycle()

                GroupChatInbox(state) { event ->
                    launch {
                        groupChatInboxViewModel.handleEvent(event)
                    }
                }
            }
        }
    }
}
