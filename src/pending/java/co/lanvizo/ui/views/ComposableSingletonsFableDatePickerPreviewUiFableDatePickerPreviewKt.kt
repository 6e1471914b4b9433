/*
 * Holds a single composable lambda rendering FableDatePickerPreview, initialized with the object
 * and reused on each access.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$FableDatePickerPreviewUiFableDatePickerPreviewKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1126580002, false,
      @Composable {
        FableDatePickerPreview()
      }) as Function2<Composer, Int, Unit>
}
