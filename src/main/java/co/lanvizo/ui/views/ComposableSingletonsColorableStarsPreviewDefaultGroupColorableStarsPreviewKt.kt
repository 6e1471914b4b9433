/*
 * Keeps one parameterless composable lambda whose only action is rendering ColorableStarsPreview.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

internal object ComposableSingletonsColorableStarsPreviewDefaultGroupColorableStarsPreviewKt {
  internal
  val lambda_1: @Composable () -> Unit = {
    ColorableStarsPreview()
  }
}
