/*
 * Holds a single composable lambda for the media type picker dialog, built once as an object
 * field.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

// Label of the cancel button in the media type picker dialog
object `ComposableSingletons$MediaTypePickerDialogKt` {
  /**
   * The RowScope receiver lets it fill row-shaped content slots; the cancel string resolves at
   * composition time.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.cancel),
      color = FableColors.Blue,
      style = FableTextStyles.Labels.L
    )
  }
}
