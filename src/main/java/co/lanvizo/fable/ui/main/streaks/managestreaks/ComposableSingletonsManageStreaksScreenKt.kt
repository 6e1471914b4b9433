/*
 * Holds two fixed composable lambdas for the manage-streaks screen as single shared instances,
 * created once when the object is first used. Callers take the title lambda and the back icon
 * lambda from here instead of building new lambdas.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R as DesignSystemR

object ComposableSingletonsManageStreaksScreenKt {
  /**
   * Centered title spanning the full width, with end padding of FableDimens.grid6 so centering
   * happens within the width left after that inset.
   */
  @Suppress("ktlint:standard:property-naming")
  internal val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.streak_log),
      modifier = Modifier.fillMaxWidth()
          .padding(end = FableDimens.grid6) ,
      style = FableTextStyles.SubHead.s,
      textAlign = TextAlign.Center
    )
  }

  /**
   * Left-chevron icon taken from the design-system resources, labelled with the back-button string
   * for accessibility.
   */
  @Suppress("ktlint:standard:property-naming")
  internal val `lambda-2`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = DesignSystemR.drawable.ic_left_chevron) ,
      contentDescription = stringResource(R.string.back_button)
    )
  }
}
