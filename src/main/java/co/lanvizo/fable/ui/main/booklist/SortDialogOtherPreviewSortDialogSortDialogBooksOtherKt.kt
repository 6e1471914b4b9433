/*
 * Registers SortDialogOtherPreview with the Showkase browser in group "SortDialog" under the name
 * "SortDialogBooksOther", so the book list dialog can be browsed alongside the other dialog
 * variants.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val SortDialogOtherPreviewSortDialogSortDialogBooksOther: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
        "co.lanvizo.fable.ui.main.booklist_SortDialogOtherPreview_null_SortDialog_SortDialogBooksOther_0_null",
        group = "SortDialog",
        componentName = "SortDialogBooksOther",
        componentKDoc = """""",
        component = @Composable { SortDialogOtherPreview() },
        isDefaultStyle = false,
    )
