/*
 * Holds one shared composable lambda that draws the left-chevron back icon for the edit streak
 * screen.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.R as UiR
import co.lanvizo.reviews.R as ReviewsR

internal object `ComposableSingletons$EditStreakScreenKt` {
  /**
   * The painter comes from the UI module and the accessibility label from the reviews module; the
   * import aliases keep the two R classes apart.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Icon(painter = painterResource(id = UiR.drawable.ic_left_chevron),
        contentDescription = stringResource(id =
            ReviewsR.string.content_description_back))
  }
}
