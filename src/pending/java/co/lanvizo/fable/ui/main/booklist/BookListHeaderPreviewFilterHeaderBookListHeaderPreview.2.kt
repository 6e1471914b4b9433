package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * BookListHeaderPreview is called with no arguments, so it renders whatever its defaults produce.
 */
val bookListHeaderPreviewLambda: @Composable () -> Unit = {
    BookListHeaderPreview()
}
