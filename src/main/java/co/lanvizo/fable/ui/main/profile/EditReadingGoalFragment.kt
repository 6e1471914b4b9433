/*
 * Hosts a Compose reading-goal editor in a fragment. On view creation a coroutine looks up the
 * current user, passes its id and the navigation arguments to the model, then sends the start
 * event. The Compose content renders the model's state and sends each UI event back to the model.
 */
package co.lanvizo.fable.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class EditReadingGoalFragment: Fragment(), CoroutineScope {

    /**
     * Tying coroutines to the view lifecycle cancels pending init and event work when the view is
     * destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: EditReadingGoalFragmentArgs by navArgs()
    internal val model : EditReadingGoalViewModel by viewModels()
    private val sharedModel: SharedViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launch {
            val userId = sharedModel.getCurrentUser()?.id ?: ""
            model.init(
                userId,
                args.source,
                args.year,
                args.goalId
            )
            // Runs in the same coroutine as init, so the model is set up before it handles the
            // start event.
            model.handleEvent(EditReadingGoalEvent.OnStart)
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val state = model.state.collectAsStateWithLifecycle().value
                // Each event is handled in its own coroutine, so the UI callback returns at once.
                EditReadingGoalScreen(
                    state = state,
                    onEvent = { event ->
                        launch { model.handleEvent(event) }
                    }
                )
            }
        }
    }
}
