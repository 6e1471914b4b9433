/*
 * Keeps one shared composable lambda that renders ClubItemRow2Preview without any arguments.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.runtime.Composable

internal object ComposableSingletonsClubItemRow2PreviewBookDownloadScreenClubItemRow2PreviewKt {
  internal val `lambda-1`: @Composable () -> Unit = { ClubItemRow2Preview() }
}
