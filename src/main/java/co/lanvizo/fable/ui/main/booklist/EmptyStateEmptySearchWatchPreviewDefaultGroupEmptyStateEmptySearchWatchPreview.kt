/*
 * Adds EmptyStateEmptySearchWatchPreview to the Showkase browser in Default Group, with an empty
 * description and isDefaultStyle set to false.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val EmptyStateEmptySearchWatchPreviewDefaultGroupEmptyStateEmptySearchWatchPreview = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.booklist_EmptyStateEmptySearchWatchPreview_null_DefaultGroup_EmptyStateEmptySearchWatchPreview_0_null",
    "Default Group",
    "EmptyStateEmptySearchWatchPreview",
    "",
    @Composable { EmptyStateEmptySearchWatchPreview() },
    isDefaultStyle = false
)

/**
 * A plain composable lambda that renders the same preview without the component metadata.
 */
val emptyStateEmptySearchWatchPreviewLambda: @Composable () -> Unit = {
    EmptyStateEmptySearchWatchPreview()
}
