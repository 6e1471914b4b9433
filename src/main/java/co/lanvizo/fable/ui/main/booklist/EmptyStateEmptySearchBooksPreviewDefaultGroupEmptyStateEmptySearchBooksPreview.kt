/*
 * Registers EmptyStateEmptySearchBooksPreview as a Showkase browser component under Default Group,
 * with an empty description and isDefaultStyle off.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val EmptyStateEmptySearchBooksPreviewDefaultGroupEmptyStateEmptySearchBooksPreview = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.booklist_EmptyStateEmptySearchBooksPreview_null_DefaultGroup_EmptyStateEmptySearchBooksPreview_0_null",
    "Default Group",
    "EmptyStateEmptySearchBooksPreview",
    "",
    @Composable { EmptyStateEmptySearchBooksPreview() },
    isDefaultStyle = false
)

/**
 * Calls the same preview directly, outside the Showkase component wrapper.
 */
val emptyStateEmptySearchBooksPreviewLambda: @Composable () -> Unit = {
    EmptyStateEmptySearchBooksPreview()
}
