package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Focus state is fixed inside the preview, so this lambda needs no parameters.
 */
internal val previewBookSearchTextEntryDoneFocusedLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryDoneFocused()
}
