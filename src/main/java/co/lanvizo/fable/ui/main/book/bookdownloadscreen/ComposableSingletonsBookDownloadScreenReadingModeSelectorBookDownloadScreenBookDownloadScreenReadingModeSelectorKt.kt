/*
 * Keeps a single shared composable lambda that renders BookDownloadScreenReadingModeSelector with
 * no arguments, created once.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBookDownloadScreenReadingModeSelectorBookDownloadScreenBookDownloadScreenReadingModeSelectorKt {
  internal val `lambda-1`: @Composable () -> Unit = { BookDownloadScreenReadingModeSelector() }
}
