package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable

/**
 * Holds the awaiting-query preview as a composable lambda value.
 */
val previewBookSearchTextEntryAwaitingQuery: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryAwaitingQuery() }
