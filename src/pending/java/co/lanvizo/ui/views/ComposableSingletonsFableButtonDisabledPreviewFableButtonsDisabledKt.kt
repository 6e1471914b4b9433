/*
 * Stores one composable lambda that renders FableButtonDisabledPreview, so code needing it as
 * content gets a single shared instance.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$FableButtonDisabledPreviewFableButtonsDisabledKt` {
  /**
   * The cast to Function2 is unchecked because of its generic type arguments, hence the
   * suppression.
   */
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1186216712, false,
      @Composable {
        FableButtonDisabledPreview()
      }) as Function2<Composer, Int, Unit>
}
