package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda that renders the Halloween calendar cell preview.
 */
object `ComposableSingletons$PreviewCalendarCellHalloweenDefaultGroupPreviewCalendarCellHalloweenKt` {
    /**
     * The first argument keys this lambda's group in composition. The lambda is untracked since
     * its body never changes.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1668973012, /*tracked=*/ false, @Composable { ->
        PreviewCalendarCellHalloween()
    }) as @Composable () -> Unit
}
