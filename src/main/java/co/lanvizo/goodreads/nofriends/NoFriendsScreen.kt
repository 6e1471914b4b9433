/*
 * Lays out a scrollable screen with an image, a heading, two paragraphs, the invite link in a
 * tappable row and a done button, all spaced with the shared grid dimensions. The composable keeps
 * no state of its own. The link comes in as a parameter, and both taps are reported through
 * onEvent as NoFriendsEvent.CopyInviteLink or NoFriendsEvent.Done, so copying and navigation are
 * left to whoever supplies the callback. The preview renders it with a sample link and a handler
 * that ignores events.
 */
package co.lanvizo.goodreads.nofriends

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.goodreads.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun NoFriendsScreen(
    inviteLink: String,
    onEvent: (event: NoFriendsEvent) -> Unit,
) {
    // Scrolling is applied after fillMaxSize, so the column fills the screen as a viewport while
    // its content may be taller. The pale background and top inset are applied inside the scroll,
    // so they move with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(FableColors.PearlExtraLight)
            .padding(top = FableDimens.grid5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null contentDescription marks the picture as decorative for accessibility services.
        // Padding only at the end keeps it against the start edge.
        Image(
            painter = painterResource(id = R.drawable.no_friends_image),
            contentDescription = null,
            modifier = Modifier.padding(end = FableDimens.grid3)
        )

        Text(
            modifier = Modifier.fillMaxWidth().padding(FableDimens.grid3),
            text = stringResource(id = R.string.goodreads_import_contacts_empty_title),
            color = FableColors.Graphite,
            style = FableTextStyles.Headers.M
        )

        Text(
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            text = stringResource(id = R.string.goodreads_import_contacts_empty_subtitle),
            color = FableColors.GraphiteLight,
            style = FableTextStyles.Body.M
        )

        Spacer(modifier = Modifier.height(FableDimens.grid2pt5))

        Text(
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            text = stringResource(id = R.string.goodreads_import_contacts_empty_link),
            color = FableColors.GraphiteLight,
            style = FableTextStyles.Body.M
        )

        Spacer(modifier = Modifier.height(FableDimens.grid2))

        // The haptic handle is read here because the clickable lambda below is not a composable
        // context and cannot read CompositionLocals itself.
        val hapticFeedback = LocalHapticFeedback.current
        // Clickable comes after the outer horizontal padding but before the rounded background and
        // the inner padding, so the tap target is the whole rounded box but not the side margins.
        Row(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3)
                .clickable {
                    // The vibration is given at once on tap, before the event is handed to the
                    // caller, which does the actual copying.
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onEvent(NoFriendsEvent.CopyInviteLink)
                }
                .fillMaxWidth()
                .background(
                    color = FableColors.White50alpha,
                    shape = RoundedCornerShape(FableDimens.grid1pt5)
                )
                .padding(all = FableDimens.grid1pt5),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = inviteLink,
                color = FableColors.Blue,
                style = FableTextStyles.Body.M
            )
            // The weighted spacer takes the width left over after the link text, which pushes the
            // copy icon to the end of the row.
            Spacer(modifier = Modifier.weight(1.0f))
            Icon(
                painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_copy),
                contentDescription = stringResource(id = R.string.content_description_copy),
                tint = FableColors.Blue
            )
        }


        Spacer(modifier = Modifier.weight(1.0f))

        // The button only reports Done, and its height is fixed at grid7 inside its vertical
        // margins.
        FableButton(
            text = stringResource(id = R.string.invite_suggestions_done),
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid4)
                .height(FableDimens.grid7),
            textStyle = FableTextStyles.ButtonsLinks.L,
            onClick = { onEvent(NoFriendsEvent.Done) },

        )
    }
}

@Composable
@Preview
fun NoFriendsScreenPreview() {
    NoFriendsScreen(
        inviteLink = "https://invite.example",
        onEvent = { },
    )
}
