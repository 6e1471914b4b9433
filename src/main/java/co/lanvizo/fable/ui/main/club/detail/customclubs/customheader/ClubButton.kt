/*
 * Draws the header's main action button for a custom club and chooses its label, colours and click
 * event from the caller's UserClubState. Clicks go to the caller through onEvent as
 * CustomClubDetailHeaderEvent values, so this composable holds no state.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailHeaderEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.UserClubState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

/**
 * Each branch that draws a button uses the same padding, with a bottom of zero and a grid 3.5 top,
 * and the large button-link text style.
 */
@Composable
fun ColumnScope.ClubBook(
    userState: UserClubState,
    onEvent: (CustomClubDetailEvent) -> Unit,
) {

    // Branches on the user's relation to the club, so any change to UserClubState needs a matching
    // branch here.
    when (userState) {
        // A viewer gets white text on graphite and sends OnJoinClub when tapped.
        UserClubState.VIEWER -> {
            FableButton(
                text = stringResource(R.string.custom_club_join_club),
                textColor = FableColors.white,
                contentColor = FableColors.graphite,
                modifier = Modifier
                    .padding(
                        start = FableDimens.grid2pt5,
                        top = FableDimens.grid3pt5,
                        end = FableDimens.grid2pt5,
                        bottom = 0.dp
                    ),
                textStyle = FableTextStyles.ButtonsLinks.l,
                enabled = true,
                onClick = { onEvent(CustomClubDetailHeaderEvent.OnJoinClub) },
            )
        }

        // Newly joined users and moderators share one button with inverted colours, graphite text
        // on white; only its label and click handling differ.
        UserClubState.NEWLY_JOINED, UserClubState.MODERATOR -> {
            FableButton(
                text = if (userState == UserClubState.NEWLY_JOINED) {
                    stringResource(R.string.custom_club_joined)
                } else {
                    stringResource(R.string.custom_club_settings)
                },
                textColor = FableColors.graphite,
                contentColor = FableColors.white,
                modifier = Modifier
                    .padding(
                        start = FableDimens.grid2pt5,
                        top = FableDimens.grid3pt5,
                        end = FableDimens.grid2pt5,
                        bottom = 0.dp
                    ),
                textStyle = FableTextStyles.ButtonsLinks.l,
                enabled = true,
                // A freshly joined member only sees a confirmation; settings open for moderators
                onClick = {
                    if (userState != UserClubState.NEWLY_JOINED) {
                        onEvent(CustomClubDetailHeaderEvent.OnClubSettings)
                    }
                },
            )
        }

        // Regular members get no composable at all, so nothing, not even the padding, appears in
        // this slot.
        UserClubState.MEMBER -> {

        }
    }
}
