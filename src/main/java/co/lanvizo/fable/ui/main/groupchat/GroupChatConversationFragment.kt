/*
 * Hosts a group chat conversation as Compose content inside a fragment and forwards its lifecycle
 * to the view model as events. The fragment is its own coroutine scope, backed by the view
 * lifecycle scope, so each event is sent in a coroutine that is cancelled with the view. Creating
 * the view sends OnStart with the group id from the navigation arguments, and resume and pause
 * send OnResume and OnPause.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.features.groupchat.GroupChatConversationEvent
import co.lanvizo.features.groupchat.GroupChatConversationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GroupChatConversationFragment : Fragment(), CoroutineScope {

    internal val groupChatConversationViewModel: GroupChatConversationViewModel by viewModels()

    val args: GroupChatConversationFragmentArgs by navArgs()

    /**
     * Read again on every launch, so each coroutine binds to the current view's lifecycle; reading
     * it while no view exists throws.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs each time the view is recreated, so returning to this fragment sends OnStart again.
        launch {
            groupChatConversationViewModel.handleEvent(
                GroupChatConversationEvent.OnStart(args.groupChatId)
            )
        }

        return ComposeView(context = requireContext()).apply {
            // Ties disposal of the composition to the same view lifecycle that owns the launched
            // events.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Only the background is made transparent, keeping the rest of the inherited color
                // scheme.
                MaterialTheme(
                    colorScheme = MaterialTheme.colorScheme.copy(background = Color.Transparent),
                    content = {
                        // Every UI callback is forwarded to the view model on the view lifecycle scope
                        GroupChatConversationContent(this@GroupChatConversationFragment)
                    },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // OnResume and OnPause are launched rather than awaited, so these callbacks return without
        // waiting for the view model.
        launch {
            groupChatConversationViewModel.handleEvent(GroupChatConversationEvent.OnResume)
        }
    }

    override fun onPause() {
        super.onPause()
        launch {
            groupChatConversationViewModel.handleEvent(GroupChatConversationEvent.OnPause)
        }
    }
}
