/*
 * Stores a composable lambda that only calls PreviewVerticalGridOverflow3x3Image.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

internal val previewVerticalGridOverflow3x3ImageLambda: @Composable () -> Unit = {
    PreviewVerticalGridOverflow3x3Image()
}
