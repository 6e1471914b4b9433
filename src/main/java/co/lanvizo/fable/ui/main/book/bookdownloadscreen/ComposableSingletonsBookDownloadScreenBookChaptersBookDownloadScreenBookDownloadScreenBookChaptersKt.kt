/*
 * Keeps a single shared composable lambda that renders BookDownloadScreenBookChapters with no
 * arguments.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBookDownloadScreenBookChaptersBookDownloadScreenBookDownloadScreenBookChaptersKt {
  internal val `lambda-1`: @Composable () -> Unit = { BookDownloadScreenBookChapters() }
}
