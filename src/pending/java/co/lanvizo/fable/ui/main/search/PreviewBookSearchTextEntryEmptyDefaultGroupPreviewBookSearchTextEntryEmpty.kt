package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Internal visibility keeps this lambda usable only within the same module.
 */
internal val previewBookSearchTextEntryEmptyLambda: @Composable () -> Unit = {
    PreviewBookSearchTextEntryEmpty()
}
