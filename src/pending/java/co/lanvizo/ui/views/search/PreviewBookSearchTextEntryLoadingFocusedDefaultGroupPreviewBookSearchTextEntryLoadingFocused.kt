package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable

/**
 * Holds the loading-and-focused preview as a composable lambda value.
 */
val previewBookSearchTextEntryLoadingFocused: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryLoadingFocused() }
