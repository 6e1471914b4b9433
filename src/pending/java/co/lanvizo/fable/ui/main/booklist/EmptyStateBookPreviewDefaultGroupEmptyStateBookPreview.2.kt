package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * Exposes EmptyStateBookPreview as a value; invoke it only from composable code.
 */
val emptyStateBookPreviewLambda: @Composable () -> Unit = {
    EmptyStateBookPreview()
}
