package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * Wraps BookListHeaderOtherUserPreview so callers can pass it around; it must run within
 * composition.
 */
val bookListHeaderOtherUserPreviewLambda: @Composable () -> Unit = {
    BookListHeaderOtherUserPreview()
}
