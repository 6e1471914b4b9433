/*
 * Shows a poll's results after the user has voted: a thank-you heading, a line of text from
 * derivePollClosedText, then a histogram of option percentages. The pollType string picks the
 * chart. Plain text options become GraphValue bars. Book options become BookGraphValue bars
 * carrying id and cover image, and only that chart receives onEvent.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.graphing.GraphValue
import co.lanvizo.ui.views.graphing.HorizontalHistogram

@Composable
fun AnswersBody(
    pollDetailUIState: PollDetailUIState,
    modifier: Modifier = Modifier,
    onEvent: (PollDetailEvent) -> Unit
) {
    // Fills the available space with grid2 side padding, stacking children from the top and
    // centering them horizontally.
    Column(modifier = modifier
        .fillMaxSize()
        .padding(horizontal = FableDimens.grid2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = FableDimens.grid1pt5),
            text = stringResource(id = R.string.thanks_for_voting),
            style = FableTextStyles.SubHead.l,
        )

        Text(
            modifier = Modifier.padding(bottom = FableDimens.grid3),
            text = derivePollClosedText(pollDetailUIState),
            style = FableTextStyles.Body.m
        )

        // Any other pollType value draws no chart, leaving only the two text lines.
        when (pollDetailUIState.pollType) {
            "plain_text" -> {
                HorizontalHistogram(
                    values = pollDetailUIState.pollOptions.map {
                        // Each bar takes the option's percentage as its value and is highlighted
                        // when that option is selected.
                        GraphValue(it.text, isSelected = it.selected, value = it.percentage)
                    }
                )
            }
            "next_book" -> {
                HorizontalBookHistogram(
                    values = pollDetailUIState.pollOptions.map {
                        // The option id travels with each bar alongside its cover image.
                        BookGraphValue(it.text, it.id, coverImage = it.cover_image, isSelected = it.selected, value = it.percentage)
                    },
                    onEvent = onEvent
                )
            }
        }
    }
}
