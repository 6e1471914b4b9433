/*
 * Shows a modal dialog where the user picks one finished-year filter and any number of genres for
 * a book list, and keeps those picks as local drafts until they are confirmed. The drafts start
 * from BooklistFilterDialogState, and the radio rows, genre checkboxes and CLEAR change only these
 * two remembered holders. Nothing reaches the caller until DONE emits FiltersUpdated with both
 * drafts. CANCEL and a dismiss request both emit Dismiss and drop the drafts. The year section is
 * drawn only when the state asks for it, while the genre section is always listed.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import co.lanvizo.data.MediaType
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.fable.ui.main.club.settings.ui.MultiSelectEvent
import co.lanvizo.fable.ui.main.club.settings.ui.MultiSelectItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Fixed order of the year options drawn as radio rows in the year section; changing this list
 * changes both the rows and their order.
 */
private val finishedFilters = listOf(
    FinishedFilter.AllYears,
    FinishedFilter.CurrentYear,
    FinishedFilter.PastYear,
    FinishedFilter.Unknown,
)

/**
 * The opt-in is needed because stickyHeader, used for both section titles, is experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BookListFilterDialog(state: BooklistFilterDialogState, onEvent: (BookListFilterEvent) -> Unit) {
    // Local edits are kept until the user confirms them with DONE
    val selectedGenreChanges = remember { mutableStateOf(state.selectedGenres) }
    // remember has no key, so if a new state is passed while the dialog stays composed, both
    // drafts keep their edits and are not reset from it. A null draft means no year filter has
    // been chosen.
    val selectedFinishedYearFilterChanges = remember { mutableStateOf(state.selectedFinishedFilter) }
    // A dismiss request, such as a back press or a tap outside the card, emits Dismiss, so the
    // drafts are thrown away the same way CANCEL does it.
    Dialog(onDismissRequest = {
        onEvent(BookListFilterEvent.Dismiss)
    }) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(FableDimens.grid2),
            colors = CardDefaults.cardColors().copy(containerColor = FableColors.white),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = FableDimens.grid2, end = FableDimens.grid2),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weighted spacer takes all free width, which pushes CLEAR to the end of
                    // the row.
                    Spacer(Modifier.weight(1f))
                    // CLEAR only resets the drafts and emits nothing, so the caller sees the
                    // cleared filters only after DONE. For example, if the state held genres {3}
                    // and CurrentYear, CLEAR makes the drafts differ from the state, so DONE
                    // becomes enabled.
                    Button(
                        onClick = {
                            selectedFinishedYearFilterChanges.value = null
                            selectedGenreChanges.value = emptySet()
                        },
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = FableColors.Legacy.greyLight,
                            ),
                        content = { Text("CLEAR") },
                    )
                }
                // weight(1f) gives the list the height left between the CLEAR row and the bottom
                // buttons, so a long genre list scrolls while DONE and CANCEL stay on screen.
                LazyColumn(
                    modifier = Modifier.weight(1f).padding(start = FableDimens.grid3, end = FableDimens.grid3, bottom = FableDimens.grid3),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // When shouldShowYears is false, this branch adds nothing, so neither the year
                    // header, its spacers nor its rows appear, and the year draft can then change
                    // only through CLEAR.
                    if (state.shouldShowYears) {
                        stickyHeader {
                            Text(
                                text = "Read in ...",
                                color = FableColors.graphite,
                                style = FableTextStyles.heading3,
                                modifier = Modifier.padding(bottom = FableDimens.grid),
                            )
                        }
                        item {
                            Spacer(Modifier.height(FableDimens.grid))
                        }

                        // A tap on the row and a tap on its radio button set the same draft.
                        // Tapping a selected row again keeps it selected, so CLEAR is the only way
                        // back to null.
                        items(finishedFilters) { finishedFilter ->
                            Row(
                                modifier =
                                    Modifier.fillMaxWidth().clickable {
                                        selectedFinishedYearFilterChanges.value = finishedFilter
                                    },
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // No year filter chosen counts as "all years"
                                val isSelected =
                                    selectedFinishedYearFilterChanges.value == finishedFilter ||
                                        (selectedFinishedYearFilterChanges.value == null && finishedFilter == FinishedFilter.AllYears)
                                // The radio shows AllYears as selected for a null draft too.
                                // Tapping AllYears then sets the draft to AllYears, which is not
                                // equal to null. DONE becomes enabled even though the screen looks
                                // the same, and the caller then receives AllYears instead of null.
                                RadioButton(
                                    selected = isSelected,
                                    onClick = {
                                        selectedFinishedYearFilterChanges.value = finishedFilter
                                    },
                                    colors =
                                        RadioButtonDefaults.colors().copy(
                                            selectedColor = FableColors.graphite,
                                            unselectedColor = FableColors.graphite,
                                        ),
                                )
                                Text(
                                    text = finishedFilter.display,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = FableTextStyles.Specialized.filterDialogText,
                                )
                            }
                        }
                        item {
                            Spacer(Modifier.height(FableDimens.grid3))
                        }
                    }

                    stickyHeader {
                        Text(
                            text = "Genre",
                            color = FableColors.graphite,
                            style = FableTextStyles.heading3,
                            modifier = Modifier.padding(bottom = FableDimens.grid),
                        )
                    }

                    // Each genre becomes an item keyed by its id. It is shown as checked when that
                    // id is in the draft set.
                    items(state.genres) { genre ->
                        MultiSelectItem(
                            MultiSelectItem.Item(genre.id, genre.name, null),
                            selectedGenreChanges.value,
                        ) {
                            when (it) {
                                // ClearAll is ignored here, so genres are only cleared as a whole
                                // through the CLEAR button.
                                MultiSelectEvent.ClearAll -> Unit
                                is MultiSelectEvent.OnCheckChanged -> {
                                    if (it.isChecked) {
                                        // Plus and minus build a new set and assign it to the
                                        // state holder, which triggers recomposition. Adding an id
                                        // that is already present, or removing an absent one,
                                        // leaves the set unchanged.
                                        selectedGenreChanges.value += it.multiSelectItem.id
                                    } else {
                                        selectedGenreChanges.value -= it.multiSelectItem.id
                                    }
                                }
                            }
                        }
                    }
                }

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // DONE is enabled only when either draft is not equal to the state it started
                    // from. Set equality ignores order, so checking a genre and then unchecking it
                    // disables the button again.
                    Button(
                        onClick = {
                            onEvent(
                                BookListFilterEvent.FiltersUpdated(
                                    selectedGenreChanges.value,
                                    selectedFinishedYearFilterChanges.value,
                                ),
                            )
                        },
                        modifier = Modifier.padding(horizontal = FableDimens.grid4).fillMaxWidth(),
                        enabled =
                            selectedGenreChanges.value != state.selectedGenres ||
                                selectedFinishedYearFilterChanges.value != state.selectedFinishedFilter,
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = FableColors.graphite,
                                contentColor = FableColors.white,
                            ),
                        content = { Text("DONE") },
                    )
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // CANCEL emits the same Dismiss as a dismiss request, so any draft edits are
                    // discarded.
                    Button(
                        onClick = {
                            onEvent(
                                BookListFilterEvent.Dismiss,
                            )
                        },
                        modifier = Modifier.padding(horizontal = FableDimens.grid4).fillMaxWidth(),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = FableColors.white,
                                contentColor = FableColors.graphite,
                            ),
                        content = { Text("CANCEL") },
                    )
                }
                // Bottom spacing keeps CANCEL off the card's lower edge.
                Spacer(Modifier.height(FableDimens.grid2))
            }
        }
    }
}

@Preview
@Composable
fun BookListFilterDialogWTRPreview() {
    // Both previews pass an empty genre list, a null year and an empty set. They differ only in
    // the first constructor argument.
    BookListFilterDialog(BooklistFilterDialogState(false, MediaType.book, emptyList(), null, emptySet()), {})
}

@Preview
@Composable
fun BookListFilterDialogFinishedPreview() {
    // Same preview inputs as the one above except for the first argument, set to true here.
    BookListFilterDialog(BooklistFilterDialogState(true, MediaType.book, emptyList(), null, emptySet()), {})
}
