package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable

/**
 * Calls the preview with no arguments; it must run inside composition.
 */
internal val reviewBoxNoBordersPreviewComposable: @Composable () -> Unit = {
    ReviewBoxNoBordersPreview()
}
