/*
 * Shows Compose content in a separate full-screen panel window laid over the host's app window.
 * FullScreen remembers one FullScreenLayout and hands it the caller's composition context and
 * content. It adds the layout to the WindowManager when it enters composition and removes it when
 * it leaves. The layout borrows the host view's lifecycle, ViewModel store and saved-state owners,
 * so content inside it behaves as if it were composed in place. setContent must run before show,
 * so the composition already exists when the view attaches.
 */
package co.lanvizo.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID

@Composable
public fun FullScreen(content: @Composable () -> Unit) {
  val view = LocalView.current
  val compositionContext = rememberCompositionContext()
  // The content is read through state, so the window that is built only once still draws the
  // newest content lambda after recomposition.
  val currentContent by rememberUpdatedState(content)
  // Kept across configuration changes so the layout keeps the same id
  val popupId = rememberSaveable { UUID.randomUUID() }
  // Built once each time FullScreen enters composition; the setContent call inside runs before the
  // DisposableEffect shows the window.
  val window = remember {
    FullScreenLayout(view, popupId).apply {
      setContent(compositionContext) {
        currentContent()
      }
    }
  }

  // Keyed on the window, so each remembered layout is shown once and dismissed once.
  DisposableEffect(window) {
    window.show()
    onDispose {
      window.dismiss()
    }
  }
}

/**
 * A window over the whole screen that hosts Compose content, attached to the window of
 * [composeView]. [FullScreen] creates, shows and dismisses it.
 */
@SuppressLint("ViewConstructor")
internal class FullScreenLayout(
    private val composeView: View,
    uniqueId: UUID,
) : AbstractComposeView(composeView.context) {

    private val windowManager =
        composeView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val params = WindowManager.LayoutParams().apply {
        type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        // A panel window attaches to a parent app window, which is identified by the host's token.
        token = composeView.applicationWindowToken
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        format = PixelFormat.TRANSLUCENT
        flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    }

    private var content: @Composable () -> Unit by mutableStateOf({})

    /**
     * Stays false until setContent runs, so attaching before the content and parent context exist
     * does not build an empty composition.
     */
    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    init {
        id = View.generateViewId()
        setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
        tag = "FullScreenLayout:$uniqueId"
    }

    @Composable
    override fun Content() {
        content()
    }

    fun setContent(parent: CompositionContext, content: @Composable () -> Unit) {
        setParentCompositionContext(parent)
        this.content = content
        shouldCreateCompositionOnAttachedToWindow = true
    }

    fun show() {
        windowManager.addView(this, params)
    }

    fun dismiss() {
        // The composition is torn down before the view is removed from the window manager.
        disposeComposition()
        setViewTreeLifecycleOwner(null)
        windowManager.removeViewImmediate(this)
    }
}
