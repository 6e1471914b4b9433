/*
 * Shows a frameless full-screen dialog for picking languages, drawn by a Compose screen that
 * renders the view model's dialog state. Each view creation passes the nav args into the view
 * model. The screen's events either close the dialog directly or go to the view model along with a
 * close callback. Both close paths dismiss only while the fragment is at least STARTED.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs

class MultiSelectLanguageDialog : DialogFragment() {

    val args: MultiSelectLanguageDialogArgs by navArgs()

    val viewModel: MultiSelectLanguageDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, or the frame and style would not
        // apply to its window.
        setStyle(
            STYLE_NO_FRAME,
            co.lanvizo.ui.R.style.full_screen_dialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation, but the view model takes the nav args only the first
        // time, so a rebuilt view keeps the picks in progress.
        viewModel.init(
            club = args.languages.club,
            selectedLanguages = args.languages.selectedLanguages,
            allAvailableLanguages = args.languages.allAvailableLanguages,
            maxLimit = args.languages.maxLimit,
            resources = resources,
            getString = ::getString
        )

        // dialog is null when the fragment is not shown as a dialog, and then the cancel settings
        // are skipped.
        dialog?.apply {
            this@MultiSelectLanguageDialog.isCancelable = true
            setCanceledOnTouchOutside(true)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // Collection pauses while the lifecycle is below STARTED, and each new value
                // recomposes the screen.
                val state = viewModel.dialogState.collectAsStateWithLifecycle().value
                MultiSelectLanguageScreen(
                    state = state,
                    onEvent = { event ->
                        if (event is LanguageEvent) {
                            when (event) {
                                is LanguageEvent.Dismiss -> {
                                    // Skips dismissing once the fragment is stopped, since its
                                    // state may already be saved by then.
                                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                        dismiss()
                                    }
                                }

                                else -> {
                                    // The view model decides when to call the passed lambda, which
                                    // dismisses under the same lifecycle check.
                                    viewModel.handleEvent(event, {
                                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                            dismiss()
                                        }
                                    })
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
