package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable

/**
 * Internal, so only this module can reach it; runs ClubPreview unchanged.
 */
internal val clubPreviewComposable: @Composable () -> Unit = {
    ClubPreview()
}
