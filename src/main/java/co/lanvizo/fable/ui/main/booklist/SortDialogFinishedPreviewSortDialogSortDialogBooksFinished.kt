/*
 * Lists SortDialogFinishedPreview in the Showkase browser, where it is displayed as
 * SortDialogBooksFinished in the SortDialog group rather than under its function name. The key
 * carries both names, and the getter below returns the stored entry.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase Metadata object for
 * [co.lanvizo.fable.ui.main.booklist.SortDialogFinishedPreview]
 */
private val SortDialogFinishedPreviewSortDialogSortDialogBooksFinished:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_SortDialogFinishedPreview_null_SortDialog_SortDialogBooksFinished_0_null",
    group = "SortDialog",
    componentName = "SortDialogBooksFinished",
    componentKDoc = "",
    isDefaultStyle = false,
    component = @Composable { SortDialogFinishedPreview() },
    )

/**
 * Get the SortDialogFinishedPreviewSortDialogSortDialogBooksFinished result when
 * [co.lanvizo.fable.ui.main.booklist.SortDialogFinishedPreview] is invoked through
 * Showkase
 */
fun getSortDialogFinishedPreviewSortDialogSortDialogBooksFinished():
        ShowkaseBrowserComponent {
    // Each call yields the same instance, built once at first access to this file's class.
    return SortDialogFinishedPreviewSortDialogSortDialogBooksFinished
}
