/*
 * Keeps a single shared composable lambda that renders BookDownloadScreenOwnedBooks with no
 * arguments.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBookDownloadScreenOwnedBooksBookDownloadScreenBookDownloadScreenOwnedBooksKt {
  internal val `lambda-1`: @Composable () -> Unit = { BookDownloadScreenOwnedBooks() }
}
