package co.lanvizo.fable.ui.main.dialog

import androidx.compose.runtime.Composable

/**
 * Composable lambdas held once so they are not recreated on every recomposition.
 */
object `ComposableSingletons$PreviewBookSampleExplainerCardTabletDefaultGroupPreviewBookSampleExplainerCardTabletKt` {
    /**
     * One shared lambda, so callers get the same reference on every recomposition.
     */
    internal val lambda_1: @Composable () -> Unit =
        {
            PreviewBookSampleExplainerCardTablet()
        }
}
