/*
 * Shows a Compose-rendered bottom sheet for managing the members of a group chat. On creation it
 * reads the chat id and group size from navigation arguments and sends a start event to the view
 * model. The content collects the view model's state and sends member and search events back to
 * it, each in a coroutine in the fragment's lifecycle scope.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.features.groupchat.ManageChatEvent
import co.lanvizo.features.groupchat.ManageChatMemberScreen
import co.lanvizo.features.groupchat.ManageGroupChatMembersViewModel
import co.lanvizo.ui.views.search.FableSearchEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ManageChatMembersFragment : BottomSheetDialogFragment(), CoroutineScope {

    // Coroutines launched from this fragment follow its lifecycle scope
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    private val args: ManageChatMembersFragmentArgs by navArgs()
    private val manageGroupChatMembersViewModel by viewModels<ManageGroupChatMembersViewModel>()

    private var groupChatId: String? = null
    /**
     * Stays 0 until the navigation arguments are read in onCreate.
     */
    private var groupSize: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch {
            groupChatId = args.groupChatId
            groupSize = args.groupSize
            manageGroupChatMembersViewModel.handleEvent(ManageChatEvent.OnStart(groupChatId, groupSize))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Frees the composition when the fragment's view lifecycle is destroyed, not when the
            // ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Collection pauses while the lifecycle is below STARTED, and each new state
                // recomposes the screen.
                val state = manageGroupChatMembersViewModel.state.collectAsStateWithLifecycle().value
                // Each event runs in its own coroutine, which is cancelled when the fragment is
                // destroyed.
                val onEvent: (ManageChatEvent) -> Unit = { event ->
                    launch { manageGroupChatMembersViewModel.handleEvent(event) }
                }
                val onSearchEvent: (FableSearchEvent) -> Unit = { event ->
                    launch { manageGroupChatMembersViewModel.handleSearchEvent(event) }
                }

                ManageChatMemberScreen(
                    state = state,
                    onMemberEvent = onEvent,
                    onSearchEvent = onSearchEvent,
                    shouldForceLoad = groupChatId.isNullOrEmpty()
                )
            }
        }
    }
}
