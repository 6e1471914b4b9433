/*
 * Stores a composable lambda that only calls PreviewVerticalGrid8x9TextCenteredFullFinal.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

internal val previewVerticalGrid8x9TextCenteredFullFinalLambda: @Composable () -> Unit = {
    PreviewVerticalGrid8x9TextCenteredFullFinal()
}
