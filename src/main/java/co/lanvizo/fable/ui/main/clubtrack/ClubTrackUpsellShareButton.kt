/*
 * Shows a share icon button that, when tapped, asks the caller to share a club by emitting a
 * ShareClub event rather than sharing directly.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.Club
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors

@Composable
internal fun ClubTrackUpsellShareButton(
    club: Club,
    onEvent: (ClubTrackUpsellEvent) -> Unit,
) {

    // The context is read from the hosting view during composition and captured by the click
    // lambda, so the event handler receives a context without looking one up itself.
    val context = LocalView.current.context

    // A club with no invite URL still emits the event, with an empty string in place of the URL.
    IconButton(
        onClick = {
            onEvent(
                ClubTrackUpsellEvent.ShareClub(
                    context,
                    club.inviteUrl ?: "",
                )
            )
        },
    ) {

        Icon(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = stringResource(R.string.cd_share),
            tint = FableColors.Legacy.blackSwan,
            modifier = Modifier
                .size(20.dp),
        )
    }
}

@Preview
@Composable
fun ClubTrackUpsellShareButtonPreview() {

    ClubTrackUpsellShareButton(
        club = Club(id = "1"),
        onEvent = {},
    )
}
