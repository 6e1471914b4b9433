package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable

/**
 * Created once at top level; each invocation recomposes the same preview content.
 */
internal val previewBookSearchResultLambda: @Composable () -> Unit = {
    PreviewBookSearchResult()
}
