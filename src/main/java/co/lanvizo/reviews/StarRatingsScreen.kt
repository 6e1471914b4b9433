/*
 * Draws the star-rating step of a review flow from a StarScreenState and keeps no state of its
 * own, so every user action goes out through onEvent and the caller must pass the new state back
 * for the screen to change. The rating arrives as an integer count of quarter stars. That count
 * drives the star row, a numeric label and a haptic pulse, while a "did not finish" checkbox row
 * and a Next button send StarScreenEvent values.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource

import co.lanvizo.reviews.stars.QuarterStarsRow
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FablePreviews
import co.lanvizo.uiutils.reviews.ReviewEvent

/**
 * The two constants are reciprocals (4 × 0.25 = 1), so multiplying a quarter-star count by
 * QUARTER_STAR gives whole stars.
 */
private const val STAR_INCREMENTS_PER_WHOLE_STAR = 4
private const val QUARTER_STAR = 0.25f

@Composable
fun StarRatingsScreen(
    pageIndicator: String,
    state: StarScreenState,
    onEvent: (ReviewEvent) -> Unit
) {
    val feedback = LocalHapticFeedback.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.Legacy.white),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ReviewHeaderButtons(pageIndicator, onEvent = onEvent)

        Title(R.string.star_rating_title)

        // weight(1f) gives the star row all vertical space the other children leave, which pushes
        // the label, checkbox and Next button toward the bottom.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The effect is keyed on stars, so it fires once each time a new non-null, non-zero
            // value is composed; null or 0 triggers no vibration.
            state.stars?.takeIf { it != 0 }?.let {
                LaunchedEffect(state.stars) {
                    feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            }
            // The raw quarter-star count is passed unscaled, and null becomes 0f.
            QuarterStarsRow(
                state.stars?.toFloat() ?: 0f,
                onEvent,
                modifier = Modifier.padding(
                    horizontal = FableDimens.grid2,
                    vertical = FableDimens.grid2
                )
            )
        }

        // A multiple of 4 is shown as a whole number, for example 8 → 2.0 → "2", while other
        // counts keep their fraction, for example 15 → "3.75" and 10 → "2.5"; nothing is shown
        // while stars is null.
        state.stars?.let { stars ->
            Text(
                text =
                    if (stars % STAR_INCREMENTS_PER_WHOLE_STAR == 0)
                        (stars * QUARTER_STAR).toInt().toString()
                    else
                        (stars * QUARTER_STAR).toString(),
                color = FableColors.black,
                style = FableTextStyles.SubHead.s
            )
        }

        Spacer(Modifier.height(FableDimens.grid1))
        Text(
            text = stringResource(R.string.drag_to_select),
            color = FableColors.pewterGrey,
            style = FableTextStyles.Body.m
        )
        Spacer(Modifier.height(FableDimens.grid5))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = FableDimens.grid3)
                .clickable {
                    // Tapping anywhere on the row flips the current value, with null treated as
                    // unchecked, so null → true.
                    onEvent(StarScreenEvent.DidNotFinishedChecked(!(state.didNotFinish ?: false)))
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox sends the same event as the row click, with the value it was toggled
            // to.
            Checkbox(
                checked = state.didNotFinish ?: false,
                colors = CheckboxDefaults.colors(FableColors.graphite, FableColors.graphite, FableColors.white),
                onCheckedChange = {
                    onEvent(StarScreenEvent.DidNotFinishedChecked(it))
                }
            )
            Text(
                text = stringResource(R.string.did_not_finish),
                color = FableColors.graphite,
                style = FableTextStyles.Body.m
            )
        }

        // Only state.nextEnabled controls whether the button is enabled; this screen never works
        // it out from stars.
        NextButton(
            onClick = { onEvent(StarScreenEvent.StarRatingComplete) },
            modifier = Modifier
                .padding(
                    horizontal = FableDimens.grid3,
                    vertical = FableDimens.grid2,
                ),
            enabled = state.nextEnabled
        )
    }
}


@FablePreviews
@Composable
fun StarRatingsScreenPreview() {
    // With stars = 8, the label reads "2" and Next is disabled.
    StarRatingsScreen(
        "Step 1 of 4",
        StarScreenState(
            nextEnabled = false,
            stars = 8
        )
    ) {}
}

@FablePreviews
@Composable
fun StarRatingsScreenNextEnabledPreview() {
    // With stars = 15, the label reads "3.75" and the checkbox shows as checked.
    StarRatingsScreen(
        "Step 1 of 4",
        StarScreenState(
            stars = 15,
            didNotFinish = true,
            nextEnabled = true
        )
    ) {}
}
