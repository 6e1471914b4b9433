/*
 * Draws a reading-goal editor in Compose entirely from an EditReadingGoalState, and reports each
 * user action as an EditReadingGoalEvent through one onEvent callback, keeping no state of its
 * own. EditReadingGoalScreen draws a close-button row, then shows either a centred loading view or
 * EditReadingGoalComponent, depending on state.isLoading. The component shows a title and body
 * that include the year when one is set, a numeric field whose edits are trimmed before they are
 * sent up, and a save button. The Enter key and the save button both send the same save event,
 * under the same enable condition.
 */
package co.lanvizo.fable.ui.main.profile

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.ui.views.LoadingView

@Composable
fun EditReadingGoalScreen(
    state: EditReadingGoalState,
    onEvent: (EditReadingGoalEvent) -> Unit
) {
    // The screen gives this shared modifier to the close row and to the component, so both get the
    // white background and grid1 padding; the component then adds its own horizontal padding on
    // top.
    val modifier = Modifier
        .background(Color.White)
        .padding(FableDimens.grid1)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed grid5 circle whose tap sends OnBackButtonClick; the row's End arrangement
            // keeps it in the top-right corner.
            Box(
                modifier = Modifier
                    .size(FableDimens.grid5)
                    .clickable { onEvent(EditReadingGoalEvent.OnBackButtonClick) }
                    .background(FableColors.white, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_x_black),
                    contentDescription = stringResource(id = co.lanvizo.readingprogress.R.string.content_description_close_button)
                )
            }
        }
        // The close row sits outside this branch, so the user can still leave while loading is
        // shown.
        if (state.isLoading) {
            Column(
                modifier = Modifier
                    .background(FableColors.white)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LoadingView()
            }
        } else {
            EditReadingGoalComponent(
                modifier = modifier,
                state = state,
                onEvent = onEvent,
            )
        }
    }
}

@Composable
fun EditReadingGoalComponent(
    modifier: Modifier,
    state: EditReadingGoalState,
    onEvent: (EditReadingGoalEvent) -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = FableDimens.grid2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A non-null year is passed as a format argument to the year-specific string; a null year
        // falls back to the generic title with no argument.
        Text(
            text = state.year?.let {
                stringResource(R.string.set_your_year_reading_goal_title, it)
            } ?: stringResource(R.string.set_your_reading_goal_title),
            style = FableTextStyles.Headers.m,
        )
        Text(
            state.year?.let {
                stringResource(R.string.set_your_year_reading_goal_body, it)
            } ?: stringResource(R.string.set_your_reading_goal_body),
            modifier = Modifier.padding(top = FableDimens.grid1, bottom = FableDimens.grid2)
        )
        // The field shows state.displayString, not the raw keystrokes, so what appears is whatever
        // the state holder derives from the trimmed value; typing " 12" sends "12".
        TextField(
            value = state.displayString,
            onValueChange = {
                onEvent(EditReadingGoalEvent.OnValueUpdated(it.trim()))
            },
            modifier = Modifier
                .border(1.dp, FableColors.black, RoundedCornerShape(FableDimens.grid1pt5))
                .background(FableColors.white, RoundedCornerShape(FableDimens.grid1pt5))
                .fillMaxWidth()
                .onKeyEvent {
                    // The Enter key saves the goal
                    if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Only key-up sends the save event, so one press saves at most once, and
                        // only when the save button would also be enabled.
                        if (it.nativeKeyEvent.action == KeyEvent.ACTION_UP && state.shouldEnableSaveButton) {
                            onEvent(EditReadingGoalEvent.OnGoalSaveClicked)
                        }
                        // The field consumes both the down and up events of Enter, even when
                        // saving is disabled, so they are not passed on to other handlers; all
                        // other keys return false and go through.
                        true
                    } else {
                        false
                    }
                },
            placeholder = { Text(text = "0") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            colors = TextFieldDefaults.colors(
                disabledTextColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
            ),
        )
        // The weighted spacer takes up the leftover height so the button sits at the bottom of the
        // column, and imePadding adds the keyboard inset to it.
        Spacer(modifier = Modifier.weight(1f).imePadding())
        // The button uses the same shouldEnableSaveButton gate and sends the same event as the
        // Enter-key path above.
        FableButton(
            text = stringResource(R.string.set_goal),
            enabled = state.shouldEnableSaveButton,
            onClick = { onEvent(EditReadingGoalEvent.OnGoalSaveClicked) }
        )
    }
}

@Preview
@Composable
fun EditReadingGoalPreview() {
    // The preview uses a default-constructed state, so the defaults of EditReadingGoalState decide
    // whether the loading view or the editor is rendered.
    EditReadingGoalScreen(state = EditReadingGoalState(), onEvent = {})
}
