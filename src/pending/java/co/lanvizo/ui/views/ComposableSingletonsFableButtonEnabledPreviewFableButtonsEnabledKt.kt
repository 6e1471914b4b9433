/*
 * Holds a shared composable lambda instance that draws FableButtonEnabledPreview and is created
 * when the object initializes.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$FableButtonEnabledPreviewFableButtonsEnabledKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -867878360, false,
      @Composable {
        // Nothing is captured here, so the one instance stays valid for every call.
        FableButtonEnabledPreview()
      }) as Function2<Composer, Int, Unit>
}
