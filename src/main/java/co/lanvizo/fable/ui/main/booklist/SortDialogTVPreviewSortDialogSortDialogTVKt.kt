/*
 * Registers SortDialogTVPreview with the Showkase browser in group "SortDialog" as "SortDialogTV",
 * which shows the watch list dialog with no option selected.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val SortDialogTVPreviewSortDialogSortDialogTV: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
        "co.lanvizo.fable.ui.main.booklist_SortDialogTVPreview_null_SortDialog_SortDialogTV_0_null",
        group = "SortDialog",
        componentName = "SortDialogTV",
        componentKDoc = """""",
        component = @Composable { SortDialogTVPreview() },
        isDefaultStyle = false,
    )
