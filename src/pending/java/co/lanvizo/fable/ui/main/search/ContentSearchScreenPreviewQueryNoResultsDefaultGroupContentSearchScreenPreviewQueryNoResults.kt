package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Takes no arguments, so the preview always renders its own fixed no-results state.
 */
internal val previewQueryNoResultsLambda: @Composable () -> Unit = {
    ContentSearchScreenPreviewQueryNoResults()
}
