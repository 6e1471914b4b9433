package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingProgressPanel
import co.lanvizo.feeds.home.streaks.ReadingProgressSelection
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf

/**
 * Draws the update-progress header row for the streaks panel, with a label at the start and, at
 * the end, the input that matches the panel's current selection. Switching the selection swaps
 * between the percentage field and the two page fields on the next recomposition. All edits leave
 * through onEvent, and nothing here holds the progress values.
 */
@Composable
fun StreaksUpdateProgress(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2pt5),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.streaks_update_progress),
            style = FableTextStyles.Labels.l,
            color = FableColors.graphite,
            fontWeight = FontWeight.SemiBold
        )

        // The input shown follows readingProgressSelection only. The dropdown inside either input
        // sends OnUpdateProgressSelected, and once the caller updates the panel, this branch picks
        // the other composable.
        when (readingProgressPanel.readingProgressSelection) {
            ReadingProgressSelection.PERCENTAGE -> UpdateProgressPercentage(readingProgressPanel, onEvent)
            ReadingProgressSelection.PAGES -> UpdateProgressPages(readingProgressPanel, onEvent)
        }
    }
}

/**
 * Same layout as StreaksUpdateProgress but with grid2 side padding and a Medium label instead of
 * SemiBold. Both rows share the same percentage and page inputs, so a change to those inputs shows
 * up in both.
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

        when (readingProgressPanel.readingProgressSelection) {
            ReadingProgressSelection.PERCENTAGE -> UpdateProgressPercentage(readingProgressPanel, onEvent)
            ReadingProgressSelection.PAGES -> UpdateProgressPages(readingProgressPanel, onEvent)
            else -> {}
        }
    }
}

/**
 * Percentage input: one centered numeric field plus the mode dropdown, inside one rounded box. The
 * field is controlled, so typed text appears only after the handler of OnUpdateProgressPercentage
 * updates readingProgressPanel.percentage and this recomposes.
 */
@Composable
fun UpdateProgressPercentage(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    // Captured once here so the Done action below can clear focus, which hides the keyboard and
    // ends editing without sending any extra event.
    val focusManager = LocalFocusManager.current
    // Progress input is locked once the book is finished or read on the platform
    val disabled = readingProgressPanel.isMarkedAsFinished || readingProgressPanel.readingOnPlatform

    // The background switches to pearlExtraLight when disabled, because BasicTextField draws no
    // container of its own and this box is the only thing showing the locked state.
    Row(
        modifier = Modifier
            .height(FableDimens.grid5)
            .background(
                color = if (disabled) FableColors.pearlExtraLight else FableColors.white,
                shape = RoundedCornerShape(FableDimens.grid1pt5)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The shown text is the percentage_format resource filled with the number, or with an
        // empty string when percentage is null; for a percentage of 42, the format receives "42".
        // The event carries the whole edited string, including any characters the format added,
        // not a parsed number. KeyboardType.Number only picks the soft keyboard and does not
        // filter input, so pasted non-digit text still reaches onEvent.
        BasicTextField(
            modifier = Modifier
                .padding(start = FableDimens.grid2)
                .width(FableDimens.grid9),
            value = stringResource(
                R.string.percentage_format,
                readingProgressPanel.percentage?.toString() ?: ""
            ),
            onValueChange = { newValue ->
                onEvent(ReadingStreakEvent.OnUpdateProgressPercentage(newValue))
            },
            enabled = !disabled,
            textStyle = FableTextStyles.Body.m.copy(
                color = if (disabled) FableColors.pewterGreyLight else FableColors.graphite,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            singleLine = true,
            maxLines = 1
        )

        // The dropdown is disabled together with the field, so a locked book can change neither
        // its value nor its mode.
        ProgressDropDown(
            readingProgressPanel.readingProgressSelection.title,
            !disabled,
            onEvent = onEvent
        )
    }
}

/**
 * Page input: the current page and total pages as two fields with a divider, followed by the mode
 * dropdown. Each field sends its own event with the raw text: PagesReadUpdate for the current page
 * and PagesTotalUpdate for the total.
 */
@Composable
fun UpdateProgressPages(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    // Uses the same lock rule as the percentage input, so switching modes never unlocks editing.
    val disabled = readingProgressPanel.isMarkedAsFinished || readingProgressPanel.readingOnPlatform

    Row(
        modifier = Modifier
            .height(FableDimens.grid5)
            .background(
                color = if (disabled) FableColors.pearlExtraLight else FableColors.white,
                shape = RoundedCornerShape(FableDimens.grid1pt5)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // Both page fields take weight 1f and split the width left after the unweighted dropdown.
        // A null currentPage shows as empty, which lets the placeholder appear.
        ProgressTextField(
            modifier = Modifier.weight(1f),
            progressValue = readingProgressPanel.currentPage?.toString() ?: "",
            enabled = !disabled,
            onValueChange = {
                onEvent(ReadingStreakEvent.PagesReadUpdate(it))
            }
        )

        // weight(1f, false) caps the divider at its share but lets it take only as much as its
        // text needs, leaving the rest to the two fields.
        Text(
            text = stringResource(R.string.pages_read_divider),
            color = if (disabled) FableColors.pewterGreyLight else FableColors.graphite,
            modifier = Modifier.weight(1f, false)
        )

        // A null pageCount also becomes an empty string, so an unknown total shows the hint rather
        // than a number.
        ProgressTextField(
            modifier = Modifier.weight(1f),
            progressValue = readingProgressPanel.pageCount?.toString() ?: "",
            enabled = !disabled,
            onValueChange = {
                onEvent(ReadingStreakEvent.PagesTotalUpdate(it))
            }
        )

        ProgressDropDown(
            readingProgressPanel.readingProgressSelection.title,
            !disabled,
            onEvent = onEvent
        )
    }

}

/**
 * Numeric single-line field shared by both page fields. Text color, container color and
 * placeholder all follow enabled.
 */
@Composable
private fun ProgressTextField(
    modifier: Modifier,
    progressValue: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // DecorationBox gets the same progressValue as the field because it uses that value to decide
    // whether to show the placeholder; with an empty value, the pages_read_hint text appears. Zero
    // content padding keeps the text inside the fixed grid5 row height. Indicator colors are
    // transparent in every state, so no underline is drawn and the container color alone marks the
    // disabled state. The shape rounds only the start corners.
    BasicTextField(
        modifier = modifier,
        value = progressValue,
        onValueChange = onValueChange,
        enabled = enabled,
        textStyle = FableTextStyles.Body.m.copy(
            color = if (enabled) FableColors.graphite else FableColors.pewterGreyLight,
            textAlign = TextAlign.Center
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() }
        ),
        singleLine = true,
        decorationBox = {
            TextFieldDefaults.DecorationBox(
                value = progressValue,
                innerTextField = it,
                singleLine = true,
                enabled = enabled,
                visualTransformation = VisualTransformation.None,
                interactionSource = remember { MutableInteractionSource() },
                placeholder = {
                    Text(
                        text = stringResource(R.string.pages_read_hint),
                        modifier = Modifier.fillMaxWidth(),
                        color = if (enabled) FableColors.graphite else FableColors.pewterGreyLight,
                        maxLines = 1,
                        style = FableTextStyles.Labels.m.copy(textAlign = TextAlign.Center)
                    )
                },
                contentPadding = PaddingValues(0.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = FableColors.white,
                    unfocusedContainerColor = FableColors.white,
                    disabledContainerColor = FableColors.pearlExtraLight,
                    focusedIndicatorColor = FableColors.transparent,
                    unfocusedIndicatorColor = FableColors.transparent,
                    disabledIndicatorColor = FableColors.transparent
                ),
                shape = RoundedCornerShape(
                    topStart = FableDimens.grid1pt5,
                    bottomStart = FableDimens.grid1pt5
                )
            )
        }
    )
}

/**
 * Mode selector that shows the current title and an arrow, and opens a menu with the pages and
 * percentage options. Its open state lives here in expanded and is not shared with callers.
 */
@Composable
private fun ProgressDropDown(
    selectionTitle: String,
    enabled: Boolean,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    // remember keeps the open state across recompositions. It resets to closed if the dropdown
    // leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .appendIf(enabled) {
                // This block is handed to appendIf together with enabled, and it is the only place
                // that sets expanded to true.
                clickable {
                    expanded = true
                }
            }
            .padding(start = 0.dp, end = FableDimens.grid1, top = 0.dp, bottom = 0.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                modifier = Modifier,
                text = selectionTitle,
                color = if (enabled) FableColors.graphite else FableColors.pewterGreyLight,
                style = FableTextStyles.ButtonsLinks.m
            )

            // contentDescription is null because the title text beside the icon already carries
            // the meaning. The tint dims together with the text when disabled.
            Icon(
                modifier = Modifier.padding(start = FableDimens.gridQuarter),
                painter = painterResource(R.drawable.ic_arrow_down_btn),
                contentDescription = null,
                tint = if (enabled) FableColors.graphite else FableColors.pewterGreyLight
            )
        }

        // Dismissing the menu by tapping outside it or pressing back closes it without sending any
        // event.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Each item sends OnUpdateProgressSelected and then closes the menu. Picking the mode
            // that is already selected still sends the event.
            DropdownMenuItem(
                onClick = {
                    onEvent(ReadingStreakEvent.OnUpdateProgressSelected(ReadingProgressSelection.PAGES))
                    expanded = false
                },
                enabled = enabled,
                text = { Text(text = ReadingProgressSelection.PAGES.title) }
            )
            DropdownMenuItem(
                onClick = {
                    onEvent(ReadingStreakEvent.OnUpdateProgressSelected(ReadingProgressSelection.PERCENTAGE))
                    expanded = false
                },
                enabled = enabled,
                text = { Text(text = ReadingProgressSelection.PERCENTAGE.title) }
            )
        }
    }
}

/**
 * The previews pass a panel with only the selection set, so every other field takes
 * ReadingProgressPanel's defaults, along with an onEvent that does nothing with the events it
 * gets.
 */
@Composable
fun UpdateProgressPagesPreview() {
    StreaksUpdateProgress(
        ReadingProgressPanel(
            readingProgressSelection = ReadingProgressSelection.PAGES
        ),
        onEvent = { it }
    )
}

/**
 * Same as the pages preview but with PERCENTAGE, so it renders the single percentage field and its
 * dropdown.
 */
@Composable
fun UpdateProgressPercentagePreview() {
    StreaksUpdateProgress(
        ReadingProgressPanel(
            readingProgressSelection = ReadingProgressSelection.PERCENTAGE
        ),
        onEvent = { it }
    )
}
