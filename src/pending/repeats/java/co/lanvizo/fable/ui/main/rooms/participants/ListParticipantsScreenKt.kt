/*
 * Holds one reusable composable lambda that draws the drag handle for a Material 3 bottom sheet.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Suppress("unused")
object `ComposableSingletons$ListParticipantsScreenKt` {
    /**
     * The handle is fixed at 6 dp tall, FableDimens.grid7pt5 wide and tinted
     * FableColors.pewterGreyLight.
     */
    internal val `lambda-1`: @Composable (() -> Unit) = {
        BottomSheetDefaults.DragHandle(
            width = FableDimens.grid7pt5,
            height = 6.dp,
            color = FableColors.pewterGreyLight,
        )
    }
}
