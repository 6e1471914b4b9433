/*
 * Shows a new-user modal as a frameless dialog whose body is a Compose screen driven by
 * NuxModalViewModel. When the view is created it sends an OnStart event built from the navigation
 * arguments, then renders the view model's state and passes each screen event back to the view
 * model in a coroutine. Window width and gravity follow a tablet resource flag, and the dialog
 * dismisses itself once the state asks to close.
 */
package co.lanvizo.fable.ui.main.nux

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.data.Club
import co.lanvizo.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ConfigurableNuxDialogFragment : DialogFragment(), CoroutineScope {

    private val viewModel: NuxModalViewModel by viewModels()

    private val args: ConfigurableNuxDialogFragmentArgs by navArgs()

    /**
     * Tied to the fragment's view lifecycle, so coroutines started with launch are cancelled when
     * the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removing the default frame leaves the dialog's look to the Compose content and the
        // window settings applied below.
        setStyle(STYLE_NO_FRAME, R.style.Fable_BasicDialog)
    }

    /**
     * On tablets the dialog wraps its content width; on phones it spans the full width.
     */
    private fun setWindowLayout(window: Window, isTablet: Boolean) {
        // For example, isTablet = false gives MATCH_PARENT, so the phone dialog spans the screen
        // width.
        val width = when (isTablet) {
            true -> WindowManager.LayoutParams.WRAP_CONTENT
            false -> WindowManager.LayoutParams.MATCH_PARENT
        }
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
    }

    private fun setGravity(window: Window, isTablet: Boolean) {
        when (isTablet) {
            true -> window.setGravity(Gravity.CENTER_HORIZONTAL)
            false -> window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A null clubId falls back to the default club's id.
        launch {
            viewModel.handleEvent(
                NuxEvent.OnStart(
                    args.nuxData,
                    args.clubId ?: Club.DEFAULT_CLUB.id
                )
            )
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()

                // Checked on every recomposition, so dismiss runs whenever the state reports the
                // close flag.
                if (state.shouldCloseModal) {
                    dialog?.dismiss()
                }

                // These window settings are applied again on each recomposition, not only once.
                dialog?.setCanceledOnTouchOutside(true)
                val window = dialog?.window
                if (window != null) {
                    val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
                    setWindowLayout(window, isTablet = isTablet)
                    setGravity(window, isTablet = isTablet)
                }

                // Each event is handled in its own coroutine on the view lifecycle scope.
                NuxScreen(
                    state,
                    lifecycle,
                ) { event ->
                    launch { viewModel.handleEvent(event) }
                }
            }
        }
    }
}
