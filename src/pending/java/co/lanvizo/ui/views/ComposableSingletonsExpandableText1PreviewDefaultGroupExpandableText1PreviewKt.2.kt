package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared lambda, built on first access, that renders ExpandableText1Preview.
 */
object `ComposableSingletons$ExpandableText1PreviewDefaultGroupExpandableText1PreviewKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1763722074, false,
      @Composable {
        ExpandableText1Preview()
      }) as Function2<Composer, Int, Unit>
}
