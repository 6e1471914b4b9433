package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * File-private, so sibling preview files in this package can reuse the name.
 */
private val previewContent: @Composable () -> Unit = {
    PreviewSeriesSearchResult()
}

@Preview
@Composable
private fun PreviewSeriesSearchResultDefaultGroup() {
    previewContent()
}
