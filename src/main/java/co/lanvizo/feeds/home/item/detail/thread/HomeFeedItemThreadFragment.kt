/*
 * Hosts a thread screen in a bottom sheet. Creating the view launches a coroutine that sends a
 * start event, built from the fragment arguments, to the view model. It then returns a Compose
 * view that renders the view model's state and sends screen events back, each in a new coroutine.
 */
package co.lanvizo.feeds.home.item.detail.thread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HomeFeedItemThreadFragment : BottomSheetDialogFragment(), CoroutineScope {

    /**
     * Scoped to this fragment, so it survives view recreation.
     */
    private val viewModel: HomeFeedItemThreadViewModel by viewModels()

    // Coroutines launched from this fragment follow the view lifecycle.
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * let ignores the Job returned by launch and returns the Compose view as the result.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = launch {
        // All three arguments must be present, or the !! below throws a NullPointerException.
        val itemId = requireArguments().getString("itemId")
        val threadParentId = requireArguments().getString("threadParentId")
        val itemType = requireArguments().getString("itemType")
        viewModel.handleEvent(HomeFeedItemThreadEvent.OnStart(itemId!!, threadParentId!!, itemType!!))
    }.let {
        val context = requireContext()
        ComposeView(context).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Collection pauses while the lifecycle is below STARTED, so state updates resume
                // when the sheet is visible again.
                val threadState = viewModel.state.collectAsStateWithLifecycle().value
                HomeFeedItemThreadScreen(
                        state = threadState,
                        onChatMessageEntryEvent = { launch { viewModel.handleEvent(it) } },
                        onRoomEvent = { launch { viewModel.handleRoomEvent(it) } },
                        onReactionEvent = { launch { viewModel.handleReactionEvent(it) } }
                )
            }
        }
    }
}
