/*
 * Shows a Compose room picker for a milestone, driven by a RoomViewModel shared across the
 * chat_sub_graph navigation graph. On view creation it sends OnSelectRoomStart, renders
 * selectRoomState and passes each UI event back to handleEvent in a coroutine.
 */
package co.lanvizo.fable.ui.main.rooms.selectroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import co.lanvizo.core.chatmessage.SelectRoomChapterEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.rooms.RoomViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectRoomForMilestoneFragment : Fragment(), CoroutineScope {

    /**
     * Coroutines started with launch run in the view lifecycle's scope, so they are cancelled when
     * the fragment's view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * Scoped to the navigation graph, so other destinations in that graph share this instance and
     * its state.
     */
    private val viewModel: RoomViewModel by navGraphViewModels(R.id.chat_sub_graph)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        launch {
            viewModel.handleEvent(SelectRoomChapterEvent.OnSelectRoomStart)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                // Collection pauses while the lifecycle is below STARTED; each new state value
                // recomposes the screen.
                SelectRoomForMilestone(viewModel.selectRoomState.collectAsStateWithLifecycle().value) {
                    // Launched on the ComposeView, not on the fragment's scope
                    launch {
                        viewModel.handleEvent(it)
                    }
                }
            }
        }
    }
}
