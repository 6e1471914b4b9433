package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable

/**
 * Holds the done-and-unfocused preview as a composable lambda value.
 */
val previewBookSearchTextEntryDoneUnfocused: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryDoneUnfocused() }
