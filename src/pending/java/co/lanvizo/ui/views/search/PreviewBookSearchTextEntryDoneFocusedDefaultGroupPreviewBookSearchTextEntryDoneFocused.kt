package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable

/**
 * Holds the done-and-focused preview as a composable lambda value.
 */
val previewBookSearchTextEntryDoneFocused: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryDoneFocused() }
