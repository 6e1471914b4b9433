/*
 * Keeps a single shared composable lambda that draws FableButtonShortPreview, created on first use
 * of the object.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$FableButtonShortPreviewFableButtonsShortKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1569791804, false,
      @Composable {
        // The body captures no state, so a single instance is enough.
        FableButtonShortPreview()
      }) as Function2<Composer, Int, Unit>
}
