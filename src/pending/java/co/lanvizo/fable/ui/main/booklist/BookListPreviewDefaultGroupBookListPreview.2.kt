package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * Holds BookListPreview as a composable value; invoking it outside composition is not allowed.
 */
val bookListPreviewLambda: @Composable () -> Unit = {
    BookListPreview()
}
