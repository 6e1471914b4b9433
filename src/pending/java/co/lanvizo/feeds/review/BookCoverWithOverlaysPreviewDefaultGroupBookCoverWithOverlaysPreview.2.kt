package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable

/**
 * Wraps the preview as a value; invoke only from inside a composition.
 */
internal val bookCoverWithOverlaysPreviewComposable: @Composable () -> Unit = {
    BookCoverWithOverlaysPreview()
}
