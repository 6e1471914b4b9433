/*
 * Supplies a composable lambda that draws the Material 3 bottom sheet drag handle with a themed
 * width, a fixed 6 dp height and a light grey theme color.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Suppress("TopLevelComposableFunctions")
object CreateChatRoomScreenDragHandleLambda {
    /**
     * BottomSheetDefaults.DragHandle is experimental Material 3 API, so this opt-in is needed to
     * compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("ktlint:standard:blank-line-before-declaration")
    val content: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(
            width = FableDimens.grid7pt5,
            height = 6.dp,
            color = FableColors.pewterGreyLight,
        )
    }
}
