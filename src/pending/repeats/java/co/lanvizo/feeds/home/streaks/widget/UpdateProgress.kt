/*
 * Shows a row for updating reading progress, where the reader enters either a percentage or a
 * current page out of a total page count and switches between those two modes from a dropdown.
 * UpdateProgress reads the panel's selection and picks which input row to compose. The fields are
 * fully controlled: each edit and each dropdown choice is only sent upward through onEvent as a
 * ReadingStreakEvent, so the shown text changes only when the caller recomposes with a new
 * ReadingProgressPanel. When the panel is marked as finished, the text fields and dropdown items
 * are disabled, and the keyboard Done action clears focus.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingProgressPanel
import co.lanvizo.feeds.home.streaks.ReadingProgressSelection
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Lays out a fixed label on the left and the mode-specific input on the right, with SpaceBetween
 * pushing them to opposite edges of the padded full-width row.
 */
@Composable
fun UpdateProgress(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.streaks_update_progress),
            color = FableColors.graphite,
            fontWeight = FontWeight.Medium,
            style = FableTextStyles.Labels.l
        )

        // Any selection other than PERCENTAGE or PAGES composes only the label, with no input
        // field and no dropdown to change the mode.
        when (readingProgressPanel.readingProgressSelection) {
            ReadingProgressSelection.PERCENTAGE -> UpdateProgressPercentage(readingProgressPanel, onEvent)
            ReadingProgressSelection.PAGES -> UpdateProgressPages(readingProgressPanel, onEvent)
            else -> {}
        }
    }
}

/**
 * Single percentage field followed by the mode dropdown, all on one white rounded background.
 */
@Composable
fun UpdateProgressPercentage(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    // Read during composition so the Done key handler can later drop focus from the field.
    val focusManager = LocalFocusManager.current

    Row(
        Modifier
            .background(FableColors.white, RoundedCornerShape(FableDimens.grid2)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The value is the panel's percentage run through the percentage_format string, or that
        // format applied to an empty string when percentage is null. The whole edited text,
        // including any characters the format adds, goes raw to OnUpdateProgressPercentage, so
        // parsing it is left to whoever handles that event.
        TextField(
            value = stringResource(
                R.string.percentage_format,
                readingProgressPanel.percentage?.toString() ?: ""
            ),
            onValueChange = {
                onEvent(ReadingStreakEvent.OnUpdateProgressPercentage(it))
            },
            modifier = Modifier
                .padding(start = FableDimens.grid2)
                .width(FableDimens.grid9),
            enabled = readingProgressPanel.isMarkedAsFinished.not(),
            textStyle = FableTextStyles.Body.m,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = FableColors.white,
                unfocusedContainerColor = FableColors.white,
                focusedIndicatorColor = FableColors.transparent,
                unfocusedIndicatorColor = FableColors.transparent,
                disabledIndicatorColor = FableColors.transparent,
            )
        )

        // The dropdown label comes from the current selection's title, and the finished flag is
        // passed down so its menu items can be disabled.
        ProgressDropDown(
            readingProgressPanel.readingProgressSelection.title,
            readingProgressPanel.isMarkedAsFinished,
            onEvent
        )
    }
}

/**
 * Two number fields, for the current page and the total page count, separated by divider text and
 * followed by the mode dropdown.
 */
@Composable
fun UpdateProgressPages(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    val focusManager = LocalFocusManager.current

    Row(
        Modifier
            .background(FableColors.white, RoundedCornerShape(FableDimens.grid2)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null currentPage shows an empty field, so the "100" placeholder appears. Each edit is
        // sent as raw text in PagesReadUpdate.
        TextField(
            value = readingProgressPanel.currentPage?.toString() ?: "",
            onValueChange = {
                onEvent(ReadingStreakEvent.PagesReadUpdate(it))
            },
            modifier = Modifier.width(FableDimens.grid9),
            enabled = readingProgressPanel.isMarkedAsFinished.not(),
            textStyle = FableTextStyles.Body.m,
            placeholder = { Text("100") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            singleLine = true,
            shape = RoundedCornerShape(
                FableDimens.grid2,
                0.dp,
                0.dp,
                FableDimens.grid2,
            ),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = FableColors.white,
                unfocusedContainerColor = FableColors.white,
                focusedIndicatorColor = FableColors.transparent,
                unfocusedIndicatorColor = FableColors.transparent,
                disabledIndicatorColor = FableColors.transparent,
            )
        )

        // A weight with fill = false lets the divider shrink into whatever width the two fixed
        // grid9 fields and the dropdown leave, without being stretched to fill it.
        Text(stringResource(R.string.pages_read_divider), modifier = Modifier.weight(1f, fill = false))

        // Total pages field. Null pageCount shows the "200" placeholder, and each edit is sent as
        // raw text in PagesTotalUpdate. Its container colours use FableColors.Legacy.white rather
        // than FableColors.white.
        TextField(
            value = readingProgressPanel.pageCount?.toString() ?: "",
            onValueChange = {
                onEvent(ReadingStreakEvent.PagesTotalUpdate(it))
            },
            modifier = Modifier.width(FableDimens.grid9),
            enabled = readingProgressPanel.isMarkedAsFinished.not(),
            textStyle = FableTextStyles.Body.m,
            placeholder = { Text("200") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = FableColors.Legacy.white,
                unfocusedContainerColor = FableColors.Legacy.white,
                focusedIndicatorColor = FableColors.transparent,
                unfocusedIndicatorColor = FableColors.transparent,
                disabledIndicatorColor = FableColors.transparent,
            )
        )

        ProgressDropDown(
            readingProgressPanel.readingProgressSelection.title,
            readingProgressPanel.isMarkedAsFinished,
            onEvent
        )
    }
}

/**
 * Clickable label and arrow that opens a two-item menu. Picking an item emits
 * OnUpdateProgressSelected with that mode and then closes the menu.
 */
@Composable
fun ProgressDropDown(
    selectionTitle: String,
    isMarkAsFinished: Boolean,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    // Expanded state lives only in this composition. Switching modes swaps to a different parent
    // composable, so the new dropdown starts closed.
    var progressSelectedExpanded by remember { mutableStateOf(false) }

    // The click that opens the menu does not check isMarkAsFinished, so the menu still opens when
    // finished, but both items are disabled.
    Box(
        modifier = Modifier
            .clickable { progressSelectedExpanded = true }
            .padding(end = FableDimens.grid1)
            .width(FableDimens.grid9),
        contentAlignment = Alignment.Center
    ) {

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                selectionTitle,
                color = FableColors.graphite,
                fontWeight = FontWeight.Medium,
                style = FableTextStyles.Labels.l
            )
            Icon(painterResource(id = R.drawable.ic_arrow_down_btn), contentDescription = null)
        }
        DropdownMenu(
            expanded = progressSelectedExpanded,
            onDismissRequest = { progressSelectedExpanded = false }
        ) {
            // Emits the event even when PAGES is already selected, so handlers see repeated
            // selections of the same mode.
            DropdownMenuItem(
                text = { Text("Pages") },
                onClick = {
                    onEvent(ReadingStreakEvent.OnUpdateProgressSelected(ReadingProgressSelection.PAGES))
                    progressSelectedExpanded = false
                },
                enabled = !isMarkAsFinished
            )
            DropdownMenuItem(
                text = { Text("%") },
                onClick = {
                    onEvent(ReadingStreakEvent.OnUpdateProgressSelected(ReadingProgressSelection.PERCENTAGE))
                    progressSelectedExpanded = false
                },
                enabled = !isMarkAsFinished
            )
        }
    }
}

/**
 * Preview of the pages layout with a panel that sets only the selection and ignores all events.
 */
@Preview
@Composable
fun UpdateProgressPagesPreview() {
    UpdateProgress(
        readingProgressPanel = ReadingProgressPanel(
            readingProgressSelection = ReadingProgressSelection.PAGES
        ),
        onEvent = {}
    )
}

/**
 * Preview of the percentage layout, built the same way as the pages preview.
 */
@Preview
@Composable
fun UpdateProgressPercentagePreview() {
    UpdateProgress(
        readingProgressPanel = ReadingProgressPanel(
            readingProgressSelection = ReadingProgressSelection.PERCENTAGE
        ),
        onEvent = {}
    )
}
