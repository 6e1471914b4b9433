package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Holds the preview as a value for any API expecting a no-argument composable lambda.
 */
internal val previewQueryLoadingLambda: @Composable () -> Unit = {
    ContentSearchScreenPreviewQueryLoading()
}
