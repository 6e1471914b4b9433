package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable

/**
 * Lets ShortReviewBoxPreview be passed as a value, invoked only from composition.
 */
internal val shortReviewBoxPreviewComposable: @Composable () -> Unit = {
    ShortReviewBoxPreview()
}
