/*
 * Shows a pill explainer as a dialog whose content is drawn with Compose. When the view is
 * created, it sends OnStart with the pillData navigation argument to the view model. It then draws
 * PillExplainerScreen from the model's state and sends screen events back to the model. The dialog
 * closes once the state sets shouldCloseModal. Coroutines run in the view lifecycle's scope, so
 * they are cancelled when the view is destroyed.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PillExplainerDialogFragment : DialogFragment(), CoroutineScope {
    /**
     * This reads viewLifecycleOwner, so launch only works while a view exists, from onCreateView
     * onward.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val viewModel: PillExplainerViewModel by viewModels()
    private val args: PillExplainerDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the default dialog frame, and the basic dialog style from the
        // shared UI module is applied instead.
        this.setStyle(STYLE_NO_FRAME, co.lanvizo.ui.R.style.Fable_BasicDialog)
    }

    private fun setWindowLayout(window: Window, isTablet: Boolean) {
        // On a tablet the width wraps the content, and on a phone it fills the screen. The height
        // always wraps the content.
        val width = if (isTablet) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT

        window.setLayout(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setGravity(window: Window, isTablet: Boolean) {
        // On a tablet the dialog is centred horizontally, and on a phone it sits at the bottom.
        if (isTablet) {
            window.setGravity(Gravity.CENTER_HORIZONTAL)
        } else {
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs each time the view is created, so a view model that survives view recreation
        // receives OnStart again.
        launch {
            viewModel.handleEvent(PillExplainerEvent.OnStart(args.pillData))
        }
        return ComposeView(requireContext()).apply {
            // This ties disposal of the composition to the fragment view's lifecycle rather than
            // to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The content recomposes on every new state, and collection pauses while the
                // lifecycle is below STARTED.
                val state = viewModel.state.collectAsStateWithLifecycle().value

                if (state.shouldCloseModal) {
                    dialog?.dismiss()
                }

                // These window settings are applied again on every recomposition, not only once.
                dialog?.setCanceledOnTouchOutside(true)
                val window = dialog?.window
                if (window != null) {
                    val isTablet = requireContext().resources.getBoolean(co.lanvizo.ui.R.bool.is_tablet)
                    setWindowLayout(window, isTablet)
                    setGravity(window, isTablet)
                }

                PillExplainerScreen(
                    state = state,
                    onEvent = {
                        launch {
                            // Each event is handled in its own coroutine within the view lifecycle
                            // scope.
                            viewModel.handleEvent(it)
                        }
                    }
                )
            }
        }
    }
}
