/*
 * Keeps a single shared composable lambda that renders BookDownloadScreenBookProgress with no
 * arguments.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBookDownloadScreenBookProgressBookDownloadScreenBookDownloadScreenBookProgressKt {
  internal val `lambda-1`: @Composable () -> Unit = { BookDownloadScreenBookProgress() }
}
