/*
 * Renders a scrollable screen for choosing a book's start or finish reading date, driven entirely
 * by a StartFinishedState and reporting every user action through a single onEvent callback.
 * Titles, button labels, back-button visibility, picker year range, selectable bound and the shown
 * selection all come from state, and taps become StartFinishedEvent values for the caller to apply
 * and feed back as new state. The same layout serves both modes; screenState only decides which
 * event a tapped date produces. Two previews render the start and finished variants.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.ui.views.FableDatePicker
import kotlin.ranges.IntRange

/**
 * Stacks a top bar, title, subtitle, optional date picker and two full-width buttons in one
 * scrolling column; the opt-in covers the experimental Material 3 picker state and SelectableDates
 * used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartFinishedDateScreen(
    state: StartFinishedState,
    modifier: Modifier = Modifier,
    onEvent: (StartFinishedEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // The weighted spacer between the two icon buttons pushes Close to the right edge, with
        // Back, when present, at the left.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid3,
                    top = FableDimens.grid2,
                    end = FableDimens.grid3,
                    bottom = 0.dp,
                ),
        ) {
            // When the back button is hidden the spacer still fills the free width, so Close keeps
            // its right-hand position.
            if (state.showBackButton) {
                IconButton(
                    onClick = { onEvent(StartFinishedEvent.Back) },
                    modifier = Modifier
                        .background(
                            color = FableColors.pearlExtraLight,
                            shape = CircleShape,
                        )
                        .align(Alignment.CenterVertically)
                        .size(FableDimens.grid5),
                    content = {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = FableColors.graphite,
                        )
                    },
                )
            }
            // Weight 1f takes all leftover row width after the fixed 40-grid-sized icon buttons
            // are measured.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = { onEvent(StartFinishedEvent.Close) },
                modifier = Modifier
                    .background(
                        color = FableColors.white50alpha,
                        shape = CircleShape,
                    )
                    .align(alignment = Alignment.CenterVertically)
                    .size(FableDimens.grid5),
                content = {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = null,
                        tint = FableColors.graphite,
                    )
                },
            )
        }
        // Title and subtitle are string resource ids from startFinishedCtaInfo, which is how one
        // layout shows start or finished wording.
        Text(
            text = stringResource(state.startFinishedCtaInfo.title),
            style = FableTextStyles.Headers.m,
            color = FableColors.graphite,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid3,
                    top = FableDimens.grid2,
                    end = FableDimens.grid3,
                    bottom = 0.dp,
                ),
        )
        // Bottom padding of grid5 separates the header block from the picker or, without a picker,
        // from the buttons.
        Text(
            text = stringResource(state.startFinishedCtaInfo.subtitle),
            style = FableTextStyles.Body.m,
            color = FableColors.graphiteLight,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .padding(
                    start = FableDimens.grid3,
                    top = 0.dp,
                    end = FableDimens.grid3,
                    bottom = FableDimens.grid5,
                )
                .fillMaxWidth(),
        )
        // The picker only appears when startDate is non-null. Without a date, the header and
        // both buttons are still shown.
        state.startFinishedDateInfo.startDate?.let { date ->
            val datePickerState =
                rememberDatePickerState(
                    initialSelectedDateMillis = date,
                    yearRange = IntRange(
                        state.startFinishedDateInfo.minYear,
                        state.startFinishedDateInfo.currentYear,
                    ),
                    selectableDates =
                    object : SelectableDates {
                        // Dates after the maximum selection, if any, cannot be picked
                        @ExperimentalMaterial3Api
                        override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                            // A null maxSelection becomes Long.MAX_VALUE, so every date is
                            // selectable; with maxSelection of 1_700_000_000_000, that exact
                            // millisecond passes and 1_700_000_000_001 is rejected.
                            val max = state.startFinishedDateInfo.maxSelection?.let { it } ?: Long.MAX_VALUE
                            // The comparison is inclusive, so the bound itself can be picked.
                            return utcTimeMillis <= max
                        }
                    },
                )
            // rememberDatePickerState only uses initialSelectedDateMillis on first composition, so
            // the selection is reassigned on every recomposition to keep the picker in step with
            // state. A tap is therefore not kept unless the resulting event updates startDate.
            datePickerState.selectedDateMillis = state.startFinishedDateInfo.startDate
            // The mode toggle is off, so only the calendar view is offered; each tapped date goes
            // to the lambda rather than being kept locally.
            FableDatePicker(datePickerState, showModeToggle = false) { tappedDate ->
                when (state.screenState) {
                    // The when covers both screen states, so every tap yields exactly one event,
                    // tagged by which date the screen is editing.
                    StartFinishedScreenState.START_DATE -> onEvent(StartFinishedEvent.OnStartDateSelected(tappedDate))
                    StartFinishedScreenState.FINISHED_DATE -> onEvent(StartFinishedEvent.OnFinishedDateSelected(tappedDate))
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // Next is enabled only when state.isButtonEnabled is true; its label comes from the same
        // cta info as the header.
        FableButton(
            stringResource(state.startFinishedCtaInfo.button),
            onClick = { onEvent(StartFinishedEvent.Next) },
            enabled = state.isButtonEnabled,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid3,
                    top = 0.dp,
                    end = FableDimens.grid3,
                    bottom = FableDimens.grid2,
                ),
        )
        // Skip is always enabled, letting the user leave the screen without choosing a date; it
        // uses a fixed label and black background with white text to stand apart from Next.
        FableButton(
            stringResource(R.string.i_do_not_remember),
            onClick = { onEvent(StartFinishedEvent.Skip) },
            enabled = true,
            contentColor = FableColors.black,
            textColor = FableColors.white,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid3,
                    top = 0.dp,
                    end = FableDimens.grid3,
                    bottom = FableDimens.grid2,
                ),
        )
    }
}

@PreviewLightDark
@Composable
fun StartDateScreenPreview() {
    // Only screenState and the texts are passed, so every other field, including the start date
    // that controls whether the picker appears, uses StartFinishedState's defaults.
    StartFinishedDateScreen(
        state =
        StartFinishedState(
            StartFinishedScreenState.START_DATE,
            startFinishedCtaInfo =
            StartFinishedCtaInfo(
                R.string.add_start_dates_read_title,
                R.string.add_start_dates_read_subtitle,
                R.string.continue_button,
            ),
        ),
        onEvent = {},
    )
}

@PreviewLightDark
@Composable
fun FinishedDateScreenPreview() {
    // Same as the start preview but in finished mode with the save label, so both header and
    // button wording variants can be checked.
    StartFinishedDateScreen(
        state =
        StartFinishedState(
            StartFinishedScreenState.FINISHED_DATE,
            startFinishedCtaInfo =
            StartFinishedCtaInfo(
                R.string.add_finished_dates_read_title,
                R.string.add_finished_dates_read_subtitle,
                R.string.save_button,
            ),
        ),
        onEvent = {},
    )
}
