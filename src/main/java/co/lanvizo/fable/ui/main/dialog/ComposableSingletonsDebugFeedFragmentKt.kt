package co.lanvizo.fable.ui.main.dialog

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Composable lambdas held once so they are not recreated on every recomposition.
 */
object `ComposableSingletons$DebugFeedFragmentKt` {
    /**
     * Keeping this lambda in an object gives one instance, so a bottom sheet using it as its drag
     * handle sees a stable value.
     */
    internal val dragHandle: @Composable () -> Unit =
        {
            BottomSheetDefaults.DragHandle(
                width = FableDimens.grid7pt5,
                height = 6.dp,
                color = FableColors.pewterGreyLight
            )
        }
}
