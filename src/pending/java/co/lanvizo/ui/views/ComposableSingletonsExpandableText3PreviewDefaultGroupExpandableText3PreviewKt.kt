/*
 * Keeps a single composable lambda that draws ExpandableText3Preview, created once on first access
 * of the object and then reused.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$ExpandableText3PreviewDefaultGroupExpandableText3PreviewKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -533361054, false,
      @Composable {
        // The body takes no values from outside, so one instance can serve every call.
        ExpandableText3Preview()
      }) as Function2<Composer, Int, Unit>
}
