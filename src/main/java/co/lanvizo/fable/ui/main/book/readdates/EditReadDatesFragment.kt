/*
 * Hosts the read dates editor in Compose. The fragment sends OnStart with its navigation arguments
 * to EditReadDatesViewModel once, then redraws from the view model's state flow. While
 * state.editStatus is null, the animated list of reads shows. Once editStatus is set, the list
 * fades out and StartFinishedDateScreen takes its place, fed from the same state, with its events
 * sent to handleStartFinishedEvent instead of handleEvent.
 */
package co.lanvizo.fable.ui.main.book.readdates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs

/**
 * The read dates of a book: the list of reads with their start and finished dates (edit mode), or
 * the date picker of the date being changed.
 */
class EditReadDatesFragment : Fragment() {
    private val viewModel: EditReadDatesViewModel by viewModels()
    private val args: EditReadDatesFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only on a fresh creation. After recreation the view model outlives the fragment and
        // already holds the loaded state, so OnStart is not sent again.
        if (savedInstanceState == null) {
            viewModel.handleEvent(EditReadDatesEvent.OnStart(args.bookId, args.userId, args.readingStatus.toList()))
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle owner, which follows the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the view's lifecycle is below STARTED.
                val state by viewModel.state.collectAsStateWithLifecycle()
                // The picker shows for the date being edited (editStatus), until it is saved or cancelled.
                val pickerState = state.startFinishedScreenState.takeIf { state.editStatus != null }
                Scaffold(topBar = { EditReadDatesTopBar(viewModel::handleEvent) }) { padding ->
                    AnimatedVisibility(visible = pickerState == null) {
                        with(EditReadDatesAnimatedContent(padding, state, viewModel::handleEvent)) { invoke() }
                    }
                    if (pickerState != null) {
                        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                            // The calendar opens on state.dateToShowInCalendar, and the button is
                            // always enabled here. The call-to-action details come from the picker
                            // state.
                            StartFinishedDateScreen(
                                state = StartFinishedState(
                                    screenState = pickerState,
                                    startFinishedDateInfo = StartFinishedDateInfo(startDate = state.dateToShowInCalendar),
                                    startFinishedCtaInfo = pickerState.startFinishedCtaInfo,
                                    isButtonEnabled = true,
                                ),
                                onEvent = viewModel::handleStartFinishedEvent,
                            )
                        }
                    }
                }
            }
        }
    }
}
