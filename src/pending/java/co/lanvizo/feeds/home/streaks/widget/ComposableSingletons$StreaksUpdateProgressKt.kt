/*
 * Holds two shared composable lambdas, each showing one Text with default styling: lambda-1 shows
 * the menu_pages string and lambda-2 the menu_percentage string. Both take no receiver.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.lanvizo.feeds.R

@Suppress("RedundantVisibilityModifier", "UnusedReceiverParameter")
public object `ComposableSingletons$StreaksUpdateProgressKt`
{

  internal val `lambda-1`: @Composable () -> Unit = {
    Text(stringResource(R.string.menu_pages))
  }

  internal val `lambda-2`: @Composable () -> Unit = {
    Text(stringResource(R.string.menu_percentage))
  }
}
