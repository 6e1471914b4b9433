/*
 * Renders a poll's detail body: the question, a status line with either an expiry countdown or a
 * closed notice, one choice row per option, and a vote button. ChoicesBody keeps the selection in
 * two remembered states and hands them to the choice rows. When the vote button is clicked, it
 * reads the id state and sends an OnVoteClicked event through onEvent.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import android.content.res.Resources
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.isNotNullOrEmpty

@Composable
fun ChoicesBody(
    pollDetailUIState: PollDetailUIState,
    modifier: Modifier = Modifier,
    onEvent: (PollDetailEvent) -> Unit
) {
    // Holds the value of the chosen row. remember keeps it across recompositions, but it resets if
    // ChoicesBody leaves the composition.
    val selectedValue = remember {
        mutableStateOf("")
    }

    // Holds the id sent with the vote. The choice rows receive this state and can write it; only
    // the vote button reads it.
    val selectedValueId = remember {
        mutableStateOf("")
    }

    // A row counts as selected when its value equals the stored one, so choosing another row
    // replaces any earlier choice.
    val isSelected: (String) -> Boolean = { it == selectedValue.value }
    val onSelect: (String) -> Unit = { selectedValue.value = it }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FableDimens.grid2, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = pollDetailUIState.pollQuestion,
            modifier = Modifier.padding(
                horizontal = FableDimens.grid5,
                vertical = FableDimens.grid1
            ),
            style = FableTextStyles.SubHead.l
        )

        val closedText = derivePollClosedText(pollDetailUIState = pollDetailUIState)
        Text(
            text = closedText,
            modifier = Modifier.padding(
                start = FableDimens.grid6,
                top = FableDimens.grid1,
                end = FableDimens.grid6,
                bottom = 0.dp
            ),
            style = FableTextStyles.Body.m
        )

        Column(
            modifier = Modifier.padding(FableDimens.grid1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The poll type is checked once per option, so every option in a poll uses the same
            // choice composable.
            pollDetailUIState.pollOptions.forEach { book ->
                // Unknown poll types render no choice
                if (pollDetailUIState.pollType == "next_book") {
                    BookPollChoice(
                        item = book,
                        isSelectedItem = isSelected,
                        onChangeState = onSelect,
                        selectedValueId = selectedValueId,
                        onEvent = onEvent
                    )
                } else if (pollDetailUIState.pollType == "plain_text") {
                    TextPollChoice(
                        isSelectedItem = isSelected,
                        item = book,
                        onChangeState = onSelect,
                        selectedValueId = selectedValueId,
                        onEvent = onEvent
                    )
                }
            }
        }

        // Whether the button is enabled comes from voteButtonEnabled, not from whether a row was
        // picked here. If no row has written selectedValueId, the event carries its initial value.
        FableButton(
            text = stringResource(id = R.string.poll_vote),
            modifier = Modifier.padding(horizontal = 0.dp, vertical = FableDimens.grid2),
            enabled = pollDetailUIState.voteButtonEnabled
        ) {
            onEvent.invoke(
                PollDetailEvent.OnVoteClicked(
                    choiceId = selectedValueId.value
                )
            )
        }
    }
}

/**
 * Shows the countdown only when expiresAt is present and hasExpired is false. For example, a set
 * expiresAt with hasExpired true gives the closed text, and so does a null expiresAt. It must be
 * composable because it reads LocalContext and string resources.
 */
@Composable
fun derivePollClosedText(pollDetailUIState: PollDetailUIState): String {
    return if (pollDetailUIState.expiresAt.isNotNullOrEmpty() && !pollDetailUIState.hasExpired) {
        val resources: Resources = LocalContext.current.resources
        stringResource(R.string.poll_expiration_input, DateUtils.getCountDownTimeInHours(resources, pollDetailUIState.expiresAt))
    } else {
        stringResource(R.string.this_poll_is_closed)
    }
}

@Composable
@Preview
fun ChoicesPreview() {
    // The no-op lambda ignores every event in the preview.
    ChoicesBody(testPollData()) {}
}
