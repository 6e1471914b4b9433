package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable

/**
 * Stored as a lambda so callers can run the preview later, composably.
 */
internal val reviewAndClubBoxPreviewComposable: @Composable () -> Unit = {
    ReviewAndClubBoxPreview()
}
