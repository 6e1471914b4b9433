/*
 * Holds one shared composable lambda that draws a close icon sized for an input chip, so callers
 * reuse one instance instead of creating a new lambda.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.R

object `ComposableSingletons$FableChipKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(890925454, false,
  @Composable {
      // The content description comes from the action_close string resource, so screen readers
      // announce it and it follows the device language; Modifier.size fixes the icon at
      // InputChipDefaults.IconSize to match chip icon sizing.
      Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(R.string.action_close),
        modifier = Modifier.size(size = InputChipDefaults.IconSize),
      )
  }) as Function2<Composer, Int, Unit>
}
