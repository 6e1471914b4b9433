package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * Holds EmptyStateWatchPreview as a composable value; it must be invoked from composition.
 */
val emptyStateWatchPreviewLambda: @Composable () -> Unit = {
    EmptyStateWatchPreview()
}
