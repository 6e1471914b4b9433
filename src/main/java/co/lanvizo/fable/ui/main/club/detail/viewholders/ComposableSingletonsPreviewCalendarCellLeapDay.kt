/*
 * Holds one shared composable lambda that shows PreviewCalendarCellLeapDay, built once when the
 * object is initialized.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewCalendarCellLeapDayDefaultGroupPreviewCalendarCellLeapDayKt` {
    /**
     * Because this is an internal var, code in this module can swap in another composable.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            -1566644628,
            false,
            @Composable {
                PreviewCalendarCellLeapDay()
            }
        ) as @Composable () -> Unit
}
