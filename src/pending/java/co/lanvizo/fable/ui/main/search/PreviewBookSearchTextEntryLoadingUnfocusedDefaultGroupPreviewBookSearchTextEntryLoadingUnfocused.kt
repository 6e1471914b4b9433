package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Mirrors the loading-focused lambda; only the wrapped preview differs between them.
 */
internal val previewBookSearchTextEntryLoadingUnfocusedLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryLoadingUnfocused()
}
