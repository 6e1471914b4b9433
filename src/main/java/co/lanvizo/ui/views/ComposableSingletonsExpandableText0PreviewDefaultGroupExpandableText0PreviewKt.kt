/*
 * Keeps one parameterless composable lambda whose only action is rendering ExpandableText0Preview.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

internal object ComposableSingletonsExpandableText0PreviewDefaultGroupExpandableText0PreviewKt {
  internal
  val lambda_1: @Composable () -> Unit = {
    ExpandableText0Preview()
  }
}
