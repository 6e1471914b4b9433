/*
 * Draws the header row of the review flow: an optional back button, the page indicator text
 * through StepCount, and a close button. No navigation happens here. Each button sends a
 * ReviewEvent (Back or Close) to the caller's onEvent, so the caller decides what a tap does. The
 * two preview composables render the header with and without the back button, using a fixed step
 * label.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.uiutils.reviews.ReviewEvent

@Composable
fun ReviewHeaderButtons(
    pageIndicator: String,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    onEvent: (ReviewEvent) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = FableDimens.grid1,
                top = FableDimens.grid2,
                end = FableDimens.grid1,
                bottom = 0.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showBack) {
            IconButton(
                onClick = { onEvent(ReviewEvent.Back) },
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    tint = FableColors.Legacy.dark,
                    contentDescription = stringResource(co.lanvizo.uiutils.R.string.back_button)
                )
            }
        } else {
            // When the back button is hidden, this fixed-width spacer fills the first slot.
            // SpaceBetween then still spreads three children, so the step count stays between the
            // ends and does not move to the start.
            Spacer(Modifier.width(FableDimens.grid4pt5))
        }
        // StepCount gets the caller's finished string, so the header does no counting or
        // formatting of its own.
        StepCount(pageIndicator)
        // Unlike back, the close button shows in every case and always reports ReviewEvent.Close.
        IconButton(
            onClick = { onEvent(ReviewEvent.Close) },
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                tint = FableColors.Legacy.dark,
                contentDescription = stringResource(co.lanvizo.uiutils.R.string.close_button)
            )
        }
    }
}

/**
 * Renders the default header with the back button shown. The step label is formatted from 2 and 4,
 * and onEvent ignores every event.
 */
@Composable
fun ReviewHeaderButtonsPreview() {
    ReviewHeaderButtons(
        pageIndicator = stringResource(R.string.step_out_of_total, 2, 4),
        onEvent = {},
    )
}

/**
 * Renders the same header with showBack set to false, so the spacer takes the back button's place.
 */
@Composable
fun ReviewHeaderButtonsWithoutBackPreview() {
    ReviewHeaderButtons(
        pageIndicator = stringResource(R.string.step_out_of_total, 2, 4),
        showBack = false,
        onEvent = {},
    )
}
