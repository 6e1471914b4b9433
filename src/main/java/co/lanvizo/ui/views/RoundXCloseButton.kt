/*
 * Draws a circular white button with a dark close icon that calls onClose when tapped, plus a
 * preview that shows it with a no-op handler. The button is kept to a fixed small square by
 * removing the Material minimum sizes and side padding.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

@Composable
public fun RoundXCloseButton(modifier: Modifier = Modifier, onClose: () -> Unit): Unit {
  // Drop the minimum touch target so the button keeps its small fixed size
  CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
    // The size is fixed to grid3pt5 on both axes, and the zero padding and zero defaultMinSize
    // cancel the button's own minimums; the content padding keeps 6dp above and below and none at
    // the sides so the icon fits.
    Button(onClick = { onClose() }, modifier = modifier.size(FableDimens.grid3pt5, FableDimens.grid3pt5).padding(horizontal = 0.dp, vertical = 0.dp).defaultMinSize(minWidth=0.dp, minHeight=0.dp), shape = CircleShape, colors = ButtonDefaults.buttonColors(containerColor=FableColors.Legacy.white, contentColor=FableColors.Legacy.blackSwan), contentPadding = PaddingValues(horizontal = 0.dp, vertical = 6.dp)) {
      // With a null contentDescription, accessibility services get no spoken label for this icon.
      Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
    }
  }
}

@Composable
internal fun PreviewRoundXCloseButton(): Unit {
  // The empty lambda lets the preview render without any close action.
  RoundXCloseButton(onClose = {})
}
