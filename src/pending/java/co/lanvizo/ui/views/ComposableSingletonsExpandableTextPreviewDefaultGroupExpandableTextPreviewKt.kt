/*
 * Wraps ExpandableTextPreview in one composable lambda held by this object, so the same instance
 * is reused rather than rebuilt.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$ExpandableTextPreviewDefaultGroupExpandableTextPreviewKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1382380814, false,
      @Composable {
        ExpandableTextPreview()
      }) as Function2<Composer, Int, Unit>
}
