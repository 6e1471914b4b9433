/*
 * Keeps one shared composable lambda that renders BookErrorPreview without arguments.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBookErrorPreviewBookDownloadScreenBookErrorPreviewKt {
  internal val `lambda-1`: @Composable () -> Unit = { BookErrorPreview() }
}
