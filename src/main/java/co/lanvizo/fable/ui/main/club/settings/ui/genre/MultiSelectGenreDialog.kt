/*
 * Shows the genre picker as a frameless full-screen dialog whose content is a Compose screen. The
 * navigation arguments seed the view model when the view is created. The screen draws the view
 * model's dialog state and sends all of its events back through one handler. Dismiss events close
 * the dialog directly, while other events go to the view model, which may call back to close it.
 * Both paths close the dialog only while the fragment is at least started.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.ui.R

class MultiSelectGenreDialog : DialogFragment() {
    val args: MultiSelectGenreDialogArgs by navArgs()
    val viewModel: MultiSelectGenreDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be fixed before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation. viewModels() returns the same instance across configuration
        // changes, so only the first call takes the arguments and a rebuilt view keeps the picks.
        viewModel.init(
            club = args.genres.club,
            selectedGenres = args.genres.selectedGenres,
            allAvailableGenres = args.genres.allAvailableGenres,
            maxLimit = args.genres.maxLimit,
            strings = { getString(it) }
        )
        // Lets a back press or a tap outside close the dialog; this is skipped when no dialog
        // exists.
        dialog?.let {
            isCancelable = true
            it.setCanceledOnTouchOutside(true)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                // Collection stops below STARTED, so the screen only takes new state while it is
                // visible.
                val state by viewModel.dialogState.collectAsStateWithLifecycle()
                MultiSelectGenreScreen(
                    state = state,
                    onEvent = {
                        if (it is GenreEvent.Dismiss) {
                            // Dismissing after the fragment has stopped would throw
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                dismiss()
                            }
                        } else {
                            viewModel.handleEvent(
                                event = it,
                                onDismiss = {
                                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                        dismiss()
                                    }
                                }
                            )
                        }
                    }
                )
            }
        }
    }
}
