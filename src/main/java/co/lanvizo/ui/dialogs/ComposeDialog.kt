/*
 * Shows Compose content in a frameless dialog fragment, so subclasses only supply the contents.
 * onCreate picks the style. onCreateView builds a ComposeView that pads itself above the keyboard
 * and wraps the contents in a Box that handles taps. onViewCreated then sizes and places the
 * window and applies the cancelable flag. The tablet flag from resources goes both to the contents
 * and to the window hooks, which subclasses may override.
 */
package co.lanvizo.ui.dialogs

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import co.lanvizo.ui.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

abstract class ComposeDialog : DialogFragment(), CoroutineScope {

    /**
     * Read in both onCreateView and onViewCreated. Overriding it to false turns off
     * tap-to-dismiss, back-press cancel and outside-touch cancel together.
     */
    open val cancelable: Boolean = true

    /**
     * Valid only while the fragment's view exists, because viewLifecycleOwner throws outside that
     * span. Coroutines launched on the dialog are cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Fable_BasicDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view lifecycle, so it lives exactly as long
            // as the coroutine scope above.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // The IME inset type needs API 30. Older versions rely on the resize soft-input mode
            // set in setWindowLayout instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setOnApplyWindowInsetsListener { view, windowInsets ->
                    windowInsets
                        .getInsets(WindowInsets.Type.ime())
                        .bottom
                        .let {
                            // Bottom padding equals the keyboard height, for example 0 while it is
                            // hidden. The insets are returned unconsumed so children still see
                            // them.
                            view.setPadding(0, 0, 0, it)
                        }
                    windowInsets
                }
            }

            setContent {
                val isTablet = resources.getBoolean(R.bool.is_tablet)

                val modifier = Modifier
                    .wrapContentSize()
                    .let {
                        // Clicking the dialog's area dismisses it when cancelable, through
                        // accessibility's click; a tap there stops at the detector below
                        if (cancelable) it.clickable { dismiss() } else it
                    }
                    // Takes the taps the contents leave (their text, a card's background), so
                    // these keep the dialog open; taps outside it still cancel it
                    .pointerInput(Unit) { detectTapGestures() }

                Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
                    // Inside Box the receiver is BoxScope, so this@apply is needed to pass the
                    // ComposeView as the receiver of the contents.
                    this@apply.DialogContents(isTablet)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dialog is null when the fragment is not shown as a dialog, and then this whole setup is
        // skipped.
        dialog?.window?.let {
            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
            it.setWindowLayout(isTablet)
            it.setGravity(isTablet)
        }

        dialog?.let {
            // isCancelable covers back and cancel through the fragment, while touches outside the
            // window need the separate dialog flag.
            isCancelable = cancelable
            it.setCanceledOnTouchOutside(cancelable)
        }
    }

    protected open fun Window.setWindowLayout(isTablet: Boolean) {
        // On API 30+ the window draws edge to edge and the inset listener handles the keyboard.
        // Below that, the window itself resizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setDecorFitsSystemWindows(false)
        } else {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Phones take the full screen width; tablets wrap to the width of the contents.
        val width = if (isTablet) WRAP_CONTENT else MATCH_PARENT
        setLayout(width, WRAP_CONTENT)
    }

    protected open fun Window.setGravity(isTablet: Boolean) {
        // Anchors the dialog at bottom centre. isTablet is unused here but available to overrides.
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    /**
     * Contents get the ComposeView as receiver, so they can reach view-level APIs.
     */
    @Composable
    protected abstract fun ComposeView.DialogContents(isTablet: Boolean)
}
