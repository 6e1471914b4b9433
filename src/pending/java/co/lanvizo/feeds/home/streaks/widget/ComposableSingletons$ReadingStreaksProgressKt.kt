/*
 * Holds three shared composable lambdas, each drawing one centered label in the ButtonsLinks.M
 * style with grid1 vertical padding. Each takes a RowScope receiver, so it can only run as content
 * of a Row-scoped slot. Because each is a val on an object, every use reads the same lambda
 * instance.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Suppress("RedundantVisibilityModifier", "UnusedReceiverParameter")
public object `ComposableSingletons$ReadingStreaksProgressKt`
{

  // Shows the streaks_update string in white, the only one of the three labels not drawn in
  // graphite.
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.streaks_update),
      modifier = Modifier.padding(vertical = FableDimens.grid1),
      color = FableColors.white,
      textAlign = TextAlign.Center,
      style = FableTextStyles.ButtonsLinks.M,
    )
  }

  // Shows the streaks_dnf string in graphite; it differs from lambda-3 only in its string
  // resource.
  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.streaks_dnf),
      modifier = Modifier.padding(vertical = FableDimens.grid1),
      color = FableColors.graphite,
      textAlign = TextAlign.Center,
      style = FableTextStyles.ButtonsLinks.M,
    )
  }

  internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.streaks_finished),
      modifier = Modifier.padding(vertical = FableDimens.grid1),
      color = FableColors.graphite,
      textAlign = TextAlign.Center,
      style = FableTextStyles.ButtonsLinks.M,
    )
  }
}
