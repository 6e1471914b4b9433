/*
 * Holds one reusable composable lambda that renders PreviewCalendarCellNewYear, created when the
 * object is first accessed.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewCalendarCellNewYearDefaultGroupPreviewCalendarCellNewYearKt` {
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            -1991512532,
            false,
            @Composable {
                // The lambda takes no parameters, so the same instance serves every call site.
                PreviewCalendarCellNewYear()
            }
        ) as @Composable () -> Unit
}
