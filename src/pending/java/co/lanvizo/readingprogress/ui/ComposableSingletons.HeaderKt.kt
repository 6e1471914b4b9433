/*
 * Holds one shared composable lambda that draws the black close icon with a localized content
 * description. When the change flags show nothing changed and the composer is skipping, it jumps
 * to the group end instead of redrawing.
 */
package co.lanvizo.readingprogress.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object `ComposableSingletons$HeaderKt` {
  internal var lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(2118527328, false) {
      composer: Composer, changed: Int ->
    if (changed and 0xb != 2 || !composer.skipping) {
      // Color.Unspecified leaves the drawable's own colors in place instead of tinting them.
      Icon(
        painter = painterResource(co.lanvizo.ui.R.drawable.ic_x_black, composer, 0),
        contentDescription = stringResource(
          co.lanvizo.readingprogress.R.string.content_description_close_button, composer, 0
        ),
        modifier = null,
        tint = Color.Unspecified,
        composer,
        8,
        4
      )
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit
}
