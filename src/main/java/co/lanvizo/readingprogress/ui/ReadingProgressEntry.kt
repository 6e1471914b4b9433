/*
 * Renders an editable reading-progress card: one radio row per option in the state. A
 * pages-read/total pair or a percent field expands under the selected option. The selected option
 * is held locally in `type` and matched by class only, so differing page or percent values in an
 * instance never change which radio is checked. Field edits are not stored here; each change is
 * forwarded through `onEvent` as raw text, and the fields show whatever values the next state
 * carries. When `readingOnPlatform` is true, every radio and text field is disabled.
 */
package co.lanvizo.readingprogress.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.readingprogress.ReadingProgressEvent
import co.lanvizo.readingprogress.ReadingProgressState
import co.lanvizo.readingprogress.ReadingProgressType
import co.lanvizo.readingprogress.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReadingProgressEntry(
  state: ReadingProgressState,
  onEvent: (ReadingProgressEvent) -> Unit,
) {
  // `remember` has no keys, so the initial option is chosen once and kept across recompositions
  // even if `lastUpdatedType` changes later. `first` throws if no option shares the class of
  // `lastUpdatedType`, so the options list must contain one.
  var type by remember {
    mutableStateOf(
      state.readingProgressOptions
        .first { it::class == state.lastUpdatedType::class },
    )
  }
  // Captured once so every Done key action below can clear focus and dismiss the keyboard.
  val manager = LocalFocusManager.current

  // The first padding sits outside the background, leaving a margin around the grey rounded card.
  // The last padding sits inside it, spacing the rows from the card edge.
  Column(
    modifier = Modifier
      .padding(FableDimens.grid3)
      .fillMaxWidth()
      .background(FableColors.Legacy.greyLight, RoundedCornerShape(FableDimens.grid1))
      .padding(top = FableDimens.grid1, bottom = FableDimens.grid2),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Rows appear in list order. Class comparison means two options of the same class would both
    // show as selected.
    state.readingProgressOptions.forEach { readingProgressType ->
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .selectable(
            selected = type::class == readingProgressType::class,
            onClick = { type = readingProgressType },
          ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // The radio repeats the row's own click handler, so tapping the radio or anywhere in the
        // row selects the option.
        Row(verticalAlignment = Alignment.CenterVertically) {
          RadioButton(
            selected = type::class == readingProgressType::class,
            onClick = { type = readingProgressType },
            enabled = !state.readingOnPlatform,
          )
          Text(
            text = stringResource(readingProgressType.labelText),
            style = FableTextStyles.SubHead.XS,
          )
        }
        // Both conditions must hold, so only the Pages row expands, and only while Pages is
        // selected. With options [Pages(100, 500), Percent()] and Pages selected, the first row
        // shows 100 and 500 and the second row stays collapsed.
        AnimatedVisibility(
          visible = readingProgressType is ReadingProgressType.Pages && type is ReadingProgressType.Pages,
        ) {
          // Values come from this row's option in the current state, not from `type`, so new state
          // updates reach the fields while the remembered selection stays fixed.
          val read = (readingProgressType as ReadingProgressType.Pages).read
          val total = readingProgressType.total

          Row(
            modifier = Modifier.padding(start = 48.dp, end = 9.dp),
            verticalAlignment = Alignment.Top,
          ) {
            // A null count becomes an empty string so the placeholder shows. The typed text is
            // sent unparsed and the field updates only when the caller supplies a state with the
            // new `read`.
            TextField(
              value = read?.toString() ?: "",
              onValueChange = { onEvent(ReadingProgressEvent.PagesReadUpdate(it)) },
              modifier = Modifier.weight(1f),
              enabled = !state.readingOnPlatform,
              textStyle = FableTextStyles.Body.m,
              placeholder = { Text("page...", style = FableTextStyles.Body.m) },
              colors = TextFieldDefaults.colors(
                focusedContainerColor = FableColors.Legacy.white,
                unfocusedContainerColor = FableColors.Legacy.white,
                focusedIndicatorColor = FableColors.transparent,
                unfocusedIndicatorColor = FableColors.transparent,
                disabledIndicatorColor = FableColors.transparent,
              ),
              keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
              ),
              keyboardActions = KeyboardActions(onDone = { manager.clearFocus() }),
              shape = RoundedCornerShape(FableDimens.grid2),
            )

            // `fill = false` lets the divider take only its natural width while the two weighted
            // fields split the remaining space equally.
            Text(
              text = stringResource(R.string.pages_read_divider),
              modifier = Modifier
                .padding(12.dp)
                .weight(1f, fill = false),
            )

            // Mirrors the read field but emits `PagesTotalUpdate`, so the caller can tell the two
            // numbers apart.
            TextField(
              value = total?.toString() ?: "",
              onValueChange = { onEvent(ReadingProgressEvent.PagesTotalUpdate(it)) },
              modifier = Modifier.weight(1f),
              enabled = !state.readingOnPlatform,
              textStyle = FableTextStyles.Body.m,
              placeholder = { Text("total...", style = FableTextStyles.Body.m) },
              colors = TextFieldDefaults.colors(
                focusedContainerColor = FableColors.Legacy.white,
                unfocusedContainerColor = FableColors.Legacy.white,
                focusedIndicatorColor = FableColors.transparent,
                unfocusedIndicatorColor = FableColors.transparent,
                disabledIndicatorColor = FableColors.transparent,
              ),
              keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
              ),
              keyboardActions = KeyboardActions(onDone = { manager.clearFocus() }),
              shape = RoundedCornerShape(FableDimens.grid2),
            )
          }
        }
        // Same gating as the pages block, for the Percent option.
        AnimatedVisibility(
          visible = readingProgressType is ReadingProgressType.Percent && type is ReadingProgressType.Percent,
        ) {
          val percent = (readingProgressType as ReadingProgressType.Percent).percent
          // The number is wrapped in `percentage_format`, so the text handed to `PercentUpdate` is
          // the whole edited field, including whatever the format adds around the number. A null
          // percent formats an empty string rather than showing a placeholder, because no
          // placeholder is set.
          TextField(
            value = stringResource(R.string.percentage_format, (percent?.toString() ?: "")),
            onValueChange = { onEvent(ReadingProgressEvent.PercentUpdate(it)) },
            modifier = Modifier
              .padding(start = 48.dp, end = 9.dp)
              .width(FableDimens.grid9),
            enabled = !state.readingOnPlatform,
            textStyle = FableTextStyles.Body.m,
            colors = TextFieldDefaults.colors(
              focusedContainerColor = FableColors.Legacy.white,
              unfocusedContainerColor = FableColors.Legacy.white,
              focusedIndicatorColor = FableColors.transparent,
              unfocusedIndicatorColor = FableColors.transparent,
              disabledIndicatorColor = FableColors.transparent,
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
              keyboardType = KeyboardType.Number,
              imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { manager.clearFocus() }),
            singleLine = true,
            shape = RoundedCornerShape(FableDimens.grid2),
          )
        }
      }
    }
  }
}

/**
 * `lastUpdatedType` is not passed, so each preview relies on the `ReadingProgressState` default,
 * and that default must match one of the listed option classes.
 */
@Preview
@Composable
fun ReadingProgressEntryPagesPreview() {
  val book = Book(authors = listOf(Author(name = "Book Author")), id = "1", isbn = "1", title = "Test Book Title")
  // Filled values should show 100 and 500 in the two page fields, with the card enabled.
  val state = ReadingProgressState(
    book = book,
    readingOnPlatform = false,
    readingProgressOptions = listOf(
      ReadingProgressType.Pages(100, 500),
      ReadingProgressType.Percent(),
    ),
  )

  ReadingProgressEntry(state = state, onEvent = {})
}

/**
 * Pages with no values leaves both fields empty, so the "page..." and "total..." placeholders
 * show.
 */
@Preview
@Composable
fun ReadingProgressEntryPagesHintPreview() {
  val book = Book(authors = listOf(Author(name = "Book Author")), id = "1", isbn = "1", title = "Test Book Title")
  val state = ReadingProgressState(
    book = book,
    readingOnPlatform = false,
    readingProgressOptions = listOf(
      ReadingProgressType.Pages(),
      ReadingProgressType.Percent(),
    ),
  )

  ReadingProgressEntry(state = state, onEvent = {})
}

/**
 * Percent is the only option, so its row is the one that can expand, and `readingOnPlatform`
 * disables the radio and the field.
 */
@Preview
@Composable
fun ReadingProgressEntryPercentPreview() {
  val book = Book(authors = listOf(Author(name = "Book Author")), id = "1", isbn = "1", title = "Test Book Title")
  val state = ReadingProgressState(
    book = book,
    readingProgressOptions = listOf(ReadingProgressType.Percent(99)),
    readingOnPlatform = true,
  )

  ReadingProgressEntry(state = state, onEvent = {})
}

@Preview
@Composable
fun ReadingProgressEntryHundredPercentPreview() {
  // Same disabled layout at 100, checking how a three-digit value fits the fixed-width percent
  // field.
  val book = Book(authors = listOf(Author(name = "Book Author")), id = "1", isbn = "1", title = "Test Book Title")
  val state = ReadingProgressState(
    book = book,
    readingProgressOptions = listOf(ReadingProgressType.Percent(100)),
    readingOnPlatform = true,
  )

  ReadingProgressEntry(state = state, onEvent = {})
}
