/*
 * Holds a composable lambda that draws the bottom-sheet drag handle at FableDimens.grid7pt5 wide,
 * 6 dp high, in pewterGreyLight.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

internal val lambda1: @Composable () -> Unit = {
  BottomSheetDefaults.DragHandle(
    width = FableDimens.grid7pt5,
    height = 6.dp,
    color = FableColors.pewterGreyLight
  )
}
