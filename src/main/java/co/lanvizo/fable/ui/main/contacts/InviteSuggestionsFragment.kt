/*
 * Shows the invite-suggestion Compose screen inside a fragment. It reads the job id from the
 * navigation arguments, sends it to the view model as a Start event, then draws the view model's
 * state. Events raised by the screen go back to handleEvent. The Start event is sent each time the
 * view is created, while the view model lives on with the fragment.
 */
package co.lanvizo.fable.ui.main.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.goodreads.invite.InviteSuggestionEvent
import co.lanvizo.goodreads.invite.InviteSuggestionScreen
import co.lanvizo.goodreads.invite.InviteSuggestionViewModel

class InviteSuggestionsFragment : Fragment() {

    private val viewModel by viewModels<InviteSuggestionViewModel>()
    private val args by navArgs<InviteSuggestionsFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Frees the composition when the fragment's view lifecycle is destroyed, rather than
            // when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // The id can be null; it is passed to Start unchanged.
            val jobId = args.jobId
            viewModel.handleEvent(InviteSuggestionEvent.Start(jobId))

            setContent {
                InviteSuggestionScreen(
                    viewModel.state.collectAsStateWithLifecycle().value,
                    viewModel::handleEvent,
                )
            }
        }
    }
}
