/*
 * Holds two shared composable lambdas on one object: a close icon and a one-pixel-wide spacer. The
 * spacer lambda takes a LazyItemScope receiver, so it can only run as item content inside a lazy
 * list, while the icon lambda takes no receiver.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Suppress("RedundantVisibilityModifier", "UnusedReceiverParameter")
public object `ComposableSingletons$ReadingStreaksWidgetKt`
{

  // Draws ic_x_close at grid1pt5 square, tinted graphite. The drawable comes from co.lanvizo.ui.R,
  // but the close-reading-streak content description comes from the feeds module's R.
  internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(co.lanvizo.ui.R.drawable.ic_x_close),
      contentDescription = stringResource(R.string.content_description_close_reading_streak),
      modifier = Modifier.size(FableDimens.grid1pt5),
      tint = FableColors.graphite,
    )
  }

  internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.width(FableDimens.gridOnePixel))
  }
}
