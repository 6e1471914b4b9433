/*
 * Shows a genre multi-select dialog as a card on a transparent scaffold, with a scrolling list
 * built from state.multiSelectItems above Apply and Cancel buttons. The screen keeps no state of
 * its own: check marks come from state.localChanges, so a toggle only shows once the caller
 * updates that state and recomposes. Row and title events arrive as MultiSelectEvent and are
 * passed up through onEvent as GenreEvent. Two previews build state from three genres, one where
 * pending changes match the saved selection and one where they add a genre.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.GenreWithCount
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.fable.ui.main.club.settings.ui.MultiSelectEvent
import co.lanvizo.fable.ui.main.club.settings.ui.MultiSelectHeader
import co.lanvizo.fable.ui.main.club.settings.ui.MultiSelectItem
import co.lanvizo.fable.ui.main.club.settings.ui.TitleWithClear
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableFonts

@Composable
fun MultiSelectGenreScreen(
  state: MultiSelectGenreDialogState,
  onEvent: (GenreEvent) -> Unit
) {
  // The transparent container lets whatever is behind the screen show around the card.
  Scaffold(
    containerColor = Color.Transparent
  ) { scaffoldPadding ->
    Card(
      modifier = Modifier
        .padding(scaffoldPadding)
        .padding(FableDimens.grid2),
      colors = CardDefaults.cardColors(containerColor = FableColors.white),
      content = {
        LazyColumn(
          modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2)
        ) {
          // This divider is a list item, so it scrolls with the rows instead of staying pinned
          // above them.
          item { Spacer(Modifier.fillMaxWidth().height(0.5.dp).background(FableColors.grayE7)) }
          // Rows are read by index, so each row follows the order of state.multiSelectItems.
          items(state.multiSelectItems.size) { index ->
            when (val multiSelectItem = state.multiSelectItems[index]) {
              is MultiSelectItem.Item -> {
                // The checked set holds ids, so a row counts as selected when any pending genre
                // has the same id, even if other fields differ. For example, localChanges with ids
                // "1" and "2" gives {"1", "2"}. This set is rebuilt for each Item row.
                val selectedItems = state.localChanges.map { it.id }.toSet()
                MultiSelectItem(
                  item = multiSelectItem,
                  localChanges = selectedItems,
                  onEvent = { event ->
                    when (event) {
                      is MultiSelectEvent.OnCheckChanged -> {
                        // Only check changes are forwarded from a row. A ClearAll coming from a
                        // row is dropped.
                        onEvent(
                          GenreEvent.OnCheckChanged(
                            event.multiSelectItem,
                            event.isChecked
                          )
                        )
                      }
                      is MultiSelectEvent.ClearAll -> {}
                    }
                  })
              }
              is MultiSelectItem.Header -> {
                MultiSelectHeader(item = multiSelectItem)
              }
              is MultiSelectItem.TitleWithClear -> {
                // The title row only forwards ClearAll. Every other event from it is ignored.
                TitleWithClear(
                  item = multiSelectItem,
                  onEvent = { event ->
                    when (event) {
                      is MultiSelectEvent.ClearAll -> onEvent(GenreEvent.ClearAll)
                      else -> {}
                    }
                  })
              }
            }
          }
          // The closing divider is also a list item, so it sits under the last row.
          item { Spacer(Modifier.fillMaxWidth().height(0.5.dp).background(FableColors.grayE7)) }
        }
        Spacer(Modifier.height(FableDimens.grid1))
        Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Center
        ) {
          // Apply is enabled only when the pending set differs from the saved one and enableApply
          // is true. Because != compares contents, checking and then unchecking the same genre
          // turns Apply back off. A click sends the whole pending set in one UpdateGenres event.
          Button(
            onClick = {
              onEvent(GenreEvent.UpdateGenres(state.localChanges))
            },
            modifier = Modifier
              .padding(horizontal = FableDimens.grid4)
              .fillMaxWidth(),
            enabled = state.localChanges != state.selectedItems && state.enableApply,
            colors = ButtonDefaults.buttonColors(
              containerColor = FableColors.graphite,
              contentColor = FableColors.white
            ),
            content = {
              Text(
                text = stringResource(R.string.apply),
                style = FableFonts.titleMedium,
                color = FableColors.white
              )
            }
          )
        }
        Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Center
        ) {
          // Cancel sends only Dismiss with no selection, so what happens to pending changes is up
          // to the handler.
          Button(
            onClick = {
              onEvent(GenreEvent.Dismiss)
            },
            modifier = Modifier
              .padding(horizontal = FableDimens.grid4)
              .fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
              containerColor = FableColors.white,
              contentColor = FableColors.graphite
            ),
            content = {
              Text(
                text = stringResource(R.string.cancel),
                style = FableFonts.titleMedium,
                color = FableColors.graphite
              )
            }
          )
        }
        Spacer(Modifier.height(FableDimens.grid2))
      },
    )
  }
}

/**
 * This preview has no pending edits, so Apply shows as disabled.
 */
@Preview(showBackground = true)
@Composable
internal fun MultiSelectGenreScreenNoLocalChangesPreview() {
  // Both previews use the same three genres, and setOf keeps insertion order, which the elementAt
  // calls below rely on.
  val startSelectedItems = setOf(
    GenreWithCount(
      id = "1",
      name = "Category 1",
      non_fiction = true,
      type = "book"
    ),
    GenreWithCount(
      id = "2",
      name = "Category 2",
      non_fiction = false,
      type = "book"
    ),
    GenreWithCount(
      id = "3",
      name = "Category 3",
      non_fiction = true,
      type = "watch"
    )
  )
  // Taking elements 0 and 1 gives the genres with ids "1" and "2" as the saved selection. The
  // genre with id "3" is left out.
  val selectedItems = setOf(
    startSelectedItems.elementAt(0),
    startSelectedItems.elementAt(1)
  )
  // The list is built from all three genres, so the genre with id "3" is shown as an unchecked
  // row.
  val multiSelectItem = startSelectedItems.toGenreMultiSelectItems(
    fictionGenresTitle = stringResource(R.string.fiction_genres),
    nonfictionGenresTitle = stringResource(R.string.nonfiction_genres),
    tvShowGenresTitle = stringResource(R.string.tv_show_genres)
  )

  // Pending changes are the same set as the saved selection, so the Apply condition is false.
  val localChanges = selectedItems
  val dialogState = MultiSelectGenreDialogState(
    selectedItems = selectedItems,
    multiSelectItems = multiSelectItem,
    localChanges = localChanges
  )

  MultiSelectGenreScreen(
    state = dialogState,
    onEvent = {}
  )
}

/**
 * This preview has one pending addition, so Apply can show as enabled.
 */
@Preview(showBackground = true)
@Composable
internal fun MultiSelectGenreScreenLocalChangesPreview() {
  val startSelectedItems = setOf(
    GenreWithCount(
      id = "1",
      name = "Category 1",
      non_fiction = true,
      type = "book"
    ),
    GenreWithCount(
      id = "2",
      name = "Category 2",
      non_fiction = false,
      type = "book"
    ),
    GenreWithCount(
      id = "3",
      name = "Category 3",
      non_fiction = true,
      type = "watch"
    )
  )
  val selectedItems = setOf(
    startSelectedItems.elementAt(0),
    startSelectedItems.elementAt(1)
  )
  val multiSelectItem = startSelectedItems.toGenreMultiSelectItems(
    fictionGenresTitle = stringResource(R.string.fiction_genres),
    nonfictionGenresTitle = stringResource(R.string.nonfiction_genres),
    tvShowGenresTitle = stringResource(R.string.tv_show_genres)
  )

  // Adding the genre with id "3" makes the pending set hold three genres against two saved ones.
  // The sets now differ, so Apply is enabled whenever enableApply is true.
  val localChanges = selectedItems + startSelectedItems.elementAt(2)
  val dialogState = MultiSelectGenreDialogState(
    selectedItems = selectedItems,
    multiSelectItems = multiSelectItem,
    localChanges = localChanges
  )

  // onEvent does nothing here, so clicks in the preview change no state.
  MultiSelectGenreScreen(
    state = dialogState,
    onEvent = {}
  )
}
