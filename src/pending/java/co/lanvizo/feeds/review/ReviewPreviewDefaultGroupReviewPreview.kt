package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable

/**
 * Module-internal handle for ReviewPreview; passes nothing and adds no state.
 */
internal val reviewPreviewComposable: @Composable () -> Unit = {
    ReviewPreview()
}
