/*
 * Holds one shared composable lambda that renders ExpandableText2Preview, built once when the
 * object loads so every caller reuses the same instance.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$ExpandableText2PreviewDefaultGroupExpandableText2PreviewKt` {
  /**
   * The cast only narrows the returned lambda to its plain function type, which cannot be checked
   * at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1532303138, false,
      @Composable {
        ExpandableText2Preview()
      }) as Function2<Composer, Int, Unit>
}
