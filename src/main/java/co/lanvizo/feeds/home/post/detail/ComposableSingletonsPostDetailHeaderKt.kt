/*
 * Holds a back icon as a stored composable lambda that draws the left-chevron drawable and uses
 * the back_button string as its screen-reader description.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.R

object ComposableSingletonsPostDetailHeaderKt {
  internal var backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_left_chevron),
        contentDescription = stringResource(R.string.back_button)
    )
  }
}
