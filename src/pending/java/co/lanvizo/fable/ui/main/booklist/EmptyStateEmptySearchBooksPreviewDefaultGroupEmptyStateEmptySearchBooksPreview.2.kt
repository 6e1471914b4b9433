package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * Wraps EmptyStateEmptySearchBooksPreview for passing around; it must run during composition.
 */
val emptyStateEmptySearchBooksPreviewLambda: @Composable () -> Unit = {
    EmptyStateEmptySearchBooksPreview()
}
