package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable

/**
 * A composable lambda value; invoking it outside composition will not compile.
 */
internal val reviewBoxPreviewComposable: @Composable () -> Unit = {
    ReviewBoxPreview()
}
