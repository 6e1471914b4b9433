/*
 * Keeps a single shared composable lambda that renders BookDownloadScreenBookDownload with no
 * arguments.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBookDownloadScreenBookDownloadBookDownloadScreenBookDownloadScreenBookDownloadKt {
  internal val `lambda-1`: @Composable () -> Unit = { BookDownloadScreenBookDownload() }
}
