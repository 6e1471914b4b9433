/*
 * Renders the birth-date step of the NUX quiz: a title, a subtitle chosen by isNewUser, a date
 * picker and a continue button, all in one scrolling column. The screen holds only picker and
 * scroll state. It reports each picked date as DateSelected and each button tap as Continue
 * through onEvent, and it leaves checking and storing the date to the handler. Whether the button
 * is enabled comes from the caller's NuxQuizState. Two previews show the screen with a default
 * state at phone and tablet sizes.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.ui.views.FableDatePicker

@Composable
fun BirthDateScreen(
    state: NuxQuizState,
    modifier: Modifier = Modifier,
    alpha: Float = 1f,
    isNewUser: Boolean = false,
    onEvent: (BirthDateEvent) -> Unit,
) {
    // The alpha is clamped so out-of-range fade values stay valid, for example 1.3 becomes 1 and
    // -0.2 becomes 0. The column scrolls so the picker and button stay reachable on short screens.
    Column(
        modifier = modifier
            .fillMaxSize()
            .alpha(alpha.coerceIn(0f, 1f))
            .verticalScroll(rememberScrollState()),
    ) {
        Column(
            modifier = Modifier
                .padding(start = FableDimens.grid6, top = FableDimens.grid4, end = FableDimens.grid6)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.birth_date_nux_title),
                modifier = Modifier.wrapContentSize(),
                color = FableColors.graphite,
                style = FableTextStyles.Headers.m,
            )
            // New users see a different subtitle string from returning users, and the same title
            // is shown to both.
            Text(
                stringResource(
                    if (isNewUser) R.string.birth_date_subtitle_new_user
                    else R.string.birth_date_subtitle
                ),
                modifier = Modifier
                    .padding(bottom = FableDimens.grid5)
                    .fillMaxWidth(),
                color = FableColors.graphiteLight,
                style = FableTextStyles.Body.m,
                textAlign = TextAlign.Start,
            )
        }
        // IntRange includes both ends, so the picker offers every year from minYear through
        // currentYear.
        val datePickerState = rememberDatePickerState(
            yearRange = IntRange(state.birthDateInfo.minYear, state.birthDateInfo.currentYear),
            selectableDates = object : SelectableDates {
                // A day is disabled only when its UTC millis are later than currentDate. A value
                // equal to currentDate stays selectable, so future days can never be picked.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                    utcTimeMillis <= state.birthDateInfo.currentDate
            },
        )
        // Choosing a date only forwards it as DateSelected. It does not enable the button itself,
        // which waits for the handler to update birthDateButtonEnabled in the state.
        FableDatePicker(datePickerState, false) {
            onEvent(BirthDateEvent.DateSelected(it))
        }
        Spacer(
            modifier = Modifier.weight(1f),
        )
        // Tapping sends Continue with no date attached, so the handler must use the date it stored
        // from the earlier DateSelected event.
        FableButton(
            text = stringResource(R.string.birth_date_button),
            modifier = Modifier.padding(
                start = FableDimens.grid6,
                end = FableDimens.grid6,
                bottom = FableDimens.grid4,
            ),
            enabled = state.birthDateButtonEnabled,
            onClick = { onEvent(BirthDateEvent.Continue) },
        )
    }
}

/**
 * The preview uses a default NuxQuizState on the BIRTH_DATE screen and leaves isNewUser false, so
 * it shows the returning-user subtitle.
 */
@Preview(group = "AgeGate")
@Composable
fun BirthDateScreenPreview() {
    BirthDateScreen(
        state = NuxQuizState(nuxScreenState = NuxScreenState.BIRTH_DATE),
        onEvent = {},
    )
}

/**
 * The same screen is shown at 900 by 1280 dp to check the layout at tablet width.
 */
@Preview(
    group = "Default Group",
    widthDp = 900,
    heightDp = 1280
)
@Composable
fun BirthDateTabletScreenPreview() {
    BirthDateScreen(
        state = NuxQuizState(nuxScreenState = NuxScreenState.BIRTH_DATE),
        onEvent = {},
    )
}
