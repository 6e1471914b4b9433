/*
 * Renders the import error screen: an illustration, a title, an optional subtitle and two buttons
 * that report the user's choice through onEvent. The screen keeps no state of its own and only
 * draws the ImportErrorState it is given. A null timeout hides the subtitle. Otherwise timeout
 * picks which subtitle text is shown.
 */
package co.lanvizo.goodreads.error

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.goodreads.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun ImportErrorScreen(state: ImportErrorState, onEvent: (ImportErrorEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(FableColors.pearlExtraLight).padding(top = FableDimens.grid5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // contentDescription is null, so accessibility services treat the illustration as
        // decorative and skip it.
        Image(
            painter = painterResource(R.drawable.import_error),
            contentDescription = null,
            modifier = Modifier.padding(start = FableDimens.grid3)
        )
        Text(
            text = stringResource(R.string.import_error_title),
            modifier = Modifier.fillMaxWidth().padding(
                start = FableDimens.grid3,
                top = FableDimens.grid1,
                end = FableDimens.grid3,
                bottom = FableDimens.gridHalf
            ),
            color = FableColors.graphite,
            style = FableTextStyles.Headers.m
        )

        // The subtitle stays hidden while timeout is null, which is the state before Start is
        // handled. It animates in once timeout gets a value.
        AnimatedVisibility(visible = state.timeout != null) {
            // If timeout is true, the timeout subtitle is shown. If it is false, the default
            // subtitle is shown. Comparing with == true also keeps the null case on the default
            // text while the block animates out.
            Text(
                text = stringResource(
                    if (state.timeout == true)
                        R.string.import_error_subtitle_timeout
                    else R.string.import_error_subtitle_default
                ),
                modifier = Modifier.padding(horizontal = FableDimens.grid3),
                color = FableColors.graphiteLight,
                style = FableTextStyles.Body.m
            )
        }

        // The weighted spacer takes all leftover height in the column, which pushes both buttons
        // to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        FableButton(
            stringResource(R.string.import_error_try_again),
            modifier = Modifier.padding(
                horizontal = FableDimens.grid3,
                vertical = FableDimens.grid1,
            ).height(FableDimens.grid7),
            textColor = FableColors.white,
            textStyle = FableTextStyles.ButtonsLinks.l,
            contentColor = FableColors.graphite,

        ) {
            // Tapping this button sends TryAgain. The screen does nothing else and leaves
            // navigation to whoever handles the event.
            onEvent(ImportErrorEvent.TryAgain)
        }

        FableButton(
            stringResource(R.string.invite_suggestions_done),
            modifier = Modifier.padding(
                start = FableDimens.grid3,
                end = FableDimens.grid3,
                bottom = FableDimens.grid4,
            ).height(FableDimens.grid7),
            textColor = FableColors.graphite,
            textStyle = FableTextStyles.ButtonsLinks.l,
            contentColor = FableColors.white,
        ) {
            // Tapping this button sends Done, which the view model turns into closing the flow.
            onEvent(ImportErrorEvent.Done)
        }
    }
}

@Preview
@Composable
fun ImportErrorScreenPreview() {
    // The preview uses timeout = true so the subtitle shows its timeout text. Its empty lambda
    // ignores all events.
    ImportErrorScreen(ImportErrorState(timeout = true)) {}
}
