/*
 * Provides one reusable composable lambda whose only work is rendering FableButtonIconPreview.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$FableButtonIconPreviewFableButtonsWithIconKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1403990788, false,
      @Composable {
        FableButtonIconPreview()
      }) as Function2<Composer, Int, Unit>
}
