/*
 * Holds one shared composable lambda that draws a 20dp ellipsis icon tinted graphiteLight, with
 * the additional-options content description. Because it is a val on an object, every use reads
 * the same instance.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors

@Suppress("RedundantVisibilityModifier", "UnusedReceiverParameter")
public object `ComposableSingletons$StreaksReadButtonKt`
{

  // The drawable comes from co.lanvizo.ui.R and the string from the feeds module's R. The lambda
  // in the StreaksTrackProgressButton singleton is a separate copy, so editing one does not change
  // the other.
  internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(co.lanvizo.ui.R.drawable.ic_ellipsis),
      contentDescription = stringResource(R.string.content_description_additional_options),
      modifier = Modifier.size(20.dp),
      tint = FableColors.graphiteLight,
    )
  }
}
