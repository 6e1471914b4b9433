/*
 * Exposes the top-level PreviewSeriesSearchResult composable as a browser component, and adds a
 * @Preview wrapper that renders the same content in the IDE.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val previewContent: @Composable () -> Unit = {
    PreviewSeriesSearchResult()
}

@Preview
@Composable
private fun PreviewSeriesSearchResultDefaultGroup() {
    previewContent()
}

/**
 * Sits in "Default Group" because it is called directly rather than on a class instance; it sets
 * no size and has an empty description.
 */
val PreviewSeriesSearchResultDefaultGroupPreviewSeriesSearchResult : ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.search_PreviewSeriesSearchResult_null_DefaultGroup_PreviewSeriesSearchResult_0_null",
            "Default Group",
            "PreviewSeriesSearchResult",
            "",
            { PreviewSeriesSearchResult() },
            isDefaultStyle = false,
)
