package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Unfocused counterpart of the done-focused lambda; both wrap parameterless previews.
 */
internal val previewBookSearchTextEntryDoneUnfocusedLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryDoneUnfocused()
}
