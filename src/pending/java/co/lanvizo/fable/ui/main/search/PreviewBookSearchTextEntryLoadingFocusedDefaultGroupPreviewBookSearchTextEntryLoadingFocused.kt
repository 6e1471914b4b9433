package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Any loading or focus state comes from the preview itself, not this wrapper.
 */
internal val previewBookSearchTextEntryLoadingFocusedLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryLoadingFocused()
}
