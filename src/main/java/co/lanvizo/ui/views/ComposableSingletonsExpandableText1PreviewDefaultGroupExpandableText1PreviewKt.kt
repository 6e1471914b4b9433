/*
 * Keeps one parameterless composable lambda whose only action is rendering ExpandableText1Preview.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

internal object ComposableSingletonsExpandableText1PreviewDefaultGroupExpandableText1PreviewKt {
  internal
  val lambda_1: @Composable () -> Unit = {
    ExpandableText1Preview()
  }
}
