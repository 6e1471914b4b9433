package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable

/**
 * Holds the empty-entry preview as a composable lambda value.
 */
val previewBookSearchTextEntryEmpty: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryEmpty() }
