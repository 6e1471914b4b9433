/*
 * Stores a composable lambda that only calls PreviewVerticalGrid8x8ImageBigHorizontalSpacing.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

internal val previewVerticalGrid8x8ImageBigHorizontalSpacingLambda: @Composable () -> Unit = {
    PreviewVerticalGrid8x8ImageBigHorizontalSpacing()
}
