package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Lets callers pass this awaiting-query preview wherever a composable lambda is accepted.
 */
internal val previewBookSearchTextEntryAwaitingQueryLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryAwaitingQuery()
}
