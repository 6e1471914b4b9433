package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * Exposes BookListHeaderCollapsedPreview as a value; invoke it only inside a composition.
 */
val bookListHeaderCollapsedPreviewLambda: @Composable () -> Unit = {
    BookListHeaderCollapsedPreview()
}
