/*
 * Shows a modal dialog that lists the sort options available for one user list. Each option has a
 * radio button that marks the current choice. SortOptionDefaults.getSortOptions picks the options
 * from the list's media type and system type. A chosen option goes to the caller through
 * newSortOption. The previews below render a book list, a watch list and a finished book list.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import co.lanvizo.core.SortOption
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun SortDialog(
    list: UserBookListV2,
    currentSortOption: SortOption?,
    newSortOption: (SortOption) -> Unit,
    onDismiss: () -> Unit,
    ) {
    // Tapping outside the dialog or pressing back calls onDismiss, which leaves the sort
    // unchanged.
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            colors = CardDefaults.cardColors().copy(containerColor = FableColors.white),

            ) {
            // The options are recomputed from the list on each composition; when the list yields
            // none, only the title row is shown.
            val sortOptions =
                SortOptionDefaults.getSortOptions(list)
            LazyColumn(
                modifier = Modifier.padding(FableDimens.grid3),
                verticalArrangement = Arrangement.Center
            ) {
                item {
                    Text(
                        stringResource(id = R.string.sort_dialog_list_title),
                        style = FableTextStyles.Specialized.filterDialogLabel
                    )
                }

                // Each SortOption is its own item key, so an option must appear only once in the
                // list, because LazyColumn needs distinct keys.
                items(
                    key = { index -> sortOptions[index] },
                    itemContent = { index ->
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .clickable { newSortOption(sortOptions[index]) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Selection compares keys rather than objects, so a null
                            // currentSortOption leaves every button unselected.
                            RadioButton(
                                selected = currentSortOption?.key == sortOptions[index].key,
                                onClick = {
                                    newSortOption(sortOptions[index])
                                    onDismiss()
                                },
                                colors = RadioButtonDefaults.colors().copy(
                                    selectedColor = FableColors.graphite,
                                    unselectedColor = FableColors.graphite
                                )
                            )
                            // Long option labels are cut to a single line with an ellipsis.
                            Text(
                                text = sortOptions[index].displayText,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = FableTextStyles.Specialized.filterDialogText
                            )
                        }
                    },
                    count = sortOptions.size
                )
            }
        }
    }
}

@ShowkaseComposable(name = "SortDialogBooksOther", group = "SortDialog")
@Preview
@Composable
fun SortDialogOtherPreview() {
    // A book list that isn't the finished list gets six options, with LatestAdded selected.
    SortDialog(UserBookListV2("id", "random", mediaType = MediaType.book),
        currentSortOption = SortOptionDefaults.defaultSortOption(MediaType.book),
        {}, {})
}

@ShowkaseComposable(name = "SortDialogTV", group = "SortDialog")
@Preview
@Composable
fun SortDialogTVPreview() {
    // A watch list gets four options, and with a null current option none is selected.
    SortDialog(UserBookListV2("id", "random", mediaType = MediaType.watch),
        currentSortOption = null,
        {}, {})
}

@Preview
@Composable
fun SortDialogFinishedPreview() {
    // The finished system type swaps the page count options for MostRecentFinished, giving five
    // options.
    SortDialog(UserBookListV2("id",
        "Finished",
        systemType = UserBookListV2.SystemType.FINISHED,
        mediaType = MediaType.book),
        currentSortOption = SortOptionDefaults.defaultSortOption(MediaType.book),
        {}, {})
}
