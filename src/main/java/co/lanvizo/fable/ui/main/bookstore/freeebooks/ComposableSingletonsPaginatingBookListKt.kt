/*
 * Holds one stored composable lambda that draws the bookmark-add icon used by the paginating book
 * list.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens

object ComposableSingletonsPaginatingBookListKt {
  /**
   * The add_to_a_list string labels the icon for accessibility, and it is sized to
   * FableDimens.grid3pt5. Color.Unspecified leaves the drawable's own colors untinted.
   */
  internal val lambda_1: @Composable () -> Unit = {
      Icon(
          painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_bookmark_add),
          contentDescription = stringResource(id = R.string.add_to_a_list),
          modifier = Modifier.`size`(FableDimens.grid3pt5),
          tint = Color.Unspecified
      )
      }
}
