/*
 * Holds a composable lambda for the invite referral card, built once as an object field.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.R

// Close icon shown on the invite referral card
object `ComposableSingletons$InviteReferralCardKt` {
  /**
   * Draws the ic_x_black painter and uses the action_close string as its accessibility
   * description.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_x_black),
      contentDescription = stringResource(id = R.string.action_close)
    )
  }
}
