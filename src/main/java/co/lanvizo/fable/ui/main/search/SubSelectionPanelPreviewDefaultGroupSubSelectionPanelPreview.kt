/*
 * Exposes the top-level SubSelectionPanelPreview composable as a browser component, with a
 * @Preview wrapper that shows the same content in the IDE.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val previewContent: @Composable () -> Unit = {
    SubSelectionPanelPreview()
}

@Preview
@Composable
private fun SubSelectionPanelPreviewDefaultGroup() {
    previewContent()
}

/**
 * Grouped under "Default Group" with an empty description and no size, so the browser shows it at
 * its default size.
 */
val SubSelectionPanelPreviewDefaultGroupSubSelectionPanelPreview : ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.search_SubSelectionPanelPreview_null_DefaultGroup_SubSelectionPanelPreview_0_null",
            "Default Group",
            "SubSelectionPanelPreview",
            "",
            { SubSelectionPanelPreview() },
            isDefaultStyle = false,
)
