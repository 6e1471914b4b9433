/*
 * Draws a small gray ellipsis icon button whose click is reported through a caller-supplied event
 * callback, and offers a Showkase preview that renders it with a handler that does nothing.
 */
package co.lanvizo.feeds

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * Overflow menu button; sends [ActivityItemEvent.OverflowMenuEvent.ContextMenuOpened] on click.
 */
@Composable
internal fun OverflowMenu(
  onEvent: (ActivityItemEvent.OverflowMenuEvent) -> Unit,
) {
  // Modifier.size(20.dp) makes the button 20 by 20 dp; the click only forwards the event, so the
  // caller decides how to react.
  IconButton(
    onClick = { onEvent(ActivityItemEvent.OverflowMenuEvent.ContextMenuOpened) },
    modifier = Modifier
      .size(20.dp),
  ) {
    Icon(
      painter = painterResource(R.drawable.ic_ellipsis),
      contentDescription = stringResource(R.string.content_description_additional_options),
      tint = FableColors.Legacy.mediumGray,
    )
  }
}

@ShowkaseComposable
@Composable
fun OverflowMenuPreview() {
  // The trailing empty lambda fills onEvent, so clicks in the preview are ignored.
  OverflowMenu {}
}
