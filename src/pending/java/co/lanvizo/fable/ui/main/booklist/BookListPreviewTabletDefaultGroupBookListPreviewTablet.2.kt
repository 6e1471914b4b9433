package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * BookListPreviewTablet is called with no arguments, so its defaults decide what it renders.
 */
val bookListPreviewTabletLambda: @Composable () -> Unit = {
    BookListPreviewTablet()
}
