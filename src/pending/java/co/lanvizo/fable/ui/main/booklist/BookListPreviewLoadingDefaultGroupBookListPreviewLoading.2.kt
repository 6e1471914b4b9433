package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * Wraps BookListPreviewLoading as a value; it needs a composition to run.
 */
val bookListPreviewLoadingLambda: @Composable () -> Unit = {
    BookListPreviewLoading()
}
