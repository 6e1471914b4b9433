package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalView
import java.util.UUID

@Composable
public fun FullScreen(content: @Composable () -> Unit) {
  val view = LocalView.current
  val compositionContext = rememberCompositionContext()
  // The window's content is set only once, so this lets later recompositions render the newest
  // content lambda.
  val currentContent by rememberUpdatedState(content)
  // Kept across configuration changes so the layout keeps the same id
  val popupId = rememberSaveable { UUID.randomUUID() }
  val window = remember {
    FullScreenLayout(view, popupId).apply {
      setContent(compositionContext) {
        currentContent()
      }
    }
  }

  // The window is shown while this call stays in composition and dismissed when it leaves.
  DisposableEffect(window) {
    window.show()
    onDispose {
      window.dismiss()
    }
  }
}
