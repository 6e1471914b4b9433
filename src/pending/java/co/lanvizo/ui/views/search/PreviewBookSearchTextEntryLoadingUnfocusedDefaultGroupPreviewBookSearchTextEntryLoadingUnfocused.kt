package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable

/**
 * Holds the loading-and-unfocused preview as a composable lambda value.
 */
val previewBookSearchTextEntryLoadingUnfocused: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryLoadingUnfocused() }
