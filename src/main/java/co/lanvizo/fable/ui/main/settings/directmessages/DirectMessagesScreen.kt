/*
 * Draws the direct messages settings screen: a header with a back button and a centered title, a
 * thin divider, and one row holding a title, a subtitle and an on/off switch. The composable keeps
 * no state of its own. It reads only `state.isDirectMessageEnabled` and reports every tap through
 * `onEvent`, so the caller must feed an updated state back for the switch to move. A preview draws
 * it with default state.
 */
package co.lanvizo.fable.ui.main.settings.directmessages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Stateless: the caller owns both the toggle value and navigation, and this function only renders
 * state and forwards user actions.
 */
@Composable
fun DirectMessagesScreen(
    state: DirectMessageState,
    onEvent: (DirectMessageEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Tapping emits `OnBackTap`; leaving the screen is left to whoever handles the event.
            IconButton(
                onClick = { onEvent(DirectMessageEvent.OnBackTap) },
                modifier = Modifier.padding(
                    vertical = FableDimens.grid1
                )
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.back_arrow),
                    contentDescription = ""
                )
            }

            // The title fills the width left after the back button and centers within it, while
            // the `grid6` end padding narrows that area on the right.
            Text(
                text = stringResource(id = R.string.direct_messages),
                style = FableTextStyles.SubHead.s,
                color = FableColors.graphite,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = FableDimens.grid6),
                textAlign = TextAlign.Center
            )
        }

        // A one-pixel silver grey line separates the header from the setting row below.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = FableDimens.gridOnePixel,
            color = FableColors.silverGrey,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = FableDimens.grid2pt5,
                    horizontal = FableDimens.grid3
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.direct_messaging_title),
                    style = FableTextStyles.SubHead.xs,
                    color = FableColors.graphite,
                )

                // The `gridHalf` top padding gives a small gap between the subtitle and the title
                // above it.
                Text(
                    text = stringResource(id = R.string.direct_messaging_subtitle),
                    style = FableTextStyles.Body.s,
                    color = FableColors.pewterGrey,
                    modifier = Modifier.padding(top = FableDimens.gridHalf)
                )
            }

            // The weighted spacer takes all leftover width, pushing the switch to the row's right
            // edge instead of right after the text.
            Spacer(modifier = Modifier.weight(1f))

            // When the switch is off and tapped, `onCheckedChange` receives `true` and sends
            // `OnDirectMessageToggle(true)`. The switch shows that only once the caller passes
            // back a state with the flag set.
            Switch(
                checked = state.isDirectMessageEnabled,
                onCheckedChange = {
                    onEvent(DirectMessageEvent.OnDirectMessageToggle(it))
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = FableColors.graphite,
                    checkedTrackColor = FableColors.white,
                    checkedBorderColor = FableColors.graphite,
                    uncheckedThumbColor = FableColors.pewterGrey,
                    uncheckedTrackColor = FableColors.white,
                    uncheckedBorderColor = FableColors.pewterGrey,
                )
            )
        }

    }
}

@Preview
@Composable
fun DirectMessagesScreenPreview() {
    // Uses a default `DirectMessageState` and a no-op handler, so taps in the preview change
    // nothing.
    DirectMessagesScreen(
        DirectMessageState()
    ) { }
}
