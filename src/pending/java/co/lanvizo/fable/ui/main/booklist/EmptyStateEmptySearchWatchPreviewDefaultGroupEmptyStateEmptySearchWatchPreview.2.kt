package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * EmptyStateEmptySearchWatchPreview takes no arguments here, so its defaults decide the output.
 */
val emptyStateEmptySearchWatchPreviewLambda: @Composable () -> Unit = {
    EmptyStateEmptySearchWatchPreview()
}
