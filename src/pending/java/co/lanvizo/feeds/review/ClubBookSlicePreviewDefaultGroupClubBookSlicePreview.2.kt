package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable

/**
 * Holds the preview as a lambda; calling it needs a composable context.
 */
internal val clubBookSlicePreviewComposable: @Composable () -> Unit = {
    ClubBookSlicePreview()
}
