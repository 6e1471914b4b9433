/*
 * Draws the profile header's row of round icon buttons and picks them by whether the profile
 * belongs to the current user. It holds no state: each click goes out through onEvent as a
 * PublicProfileHeaderEvent for the caller to handle. The two preview functions render both layouts
 * with User.UnknownUser.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.CircleIconButton

@Composable
fun ProfileOptionsTopBar(
    state: PublicProfileHeaderState,
    modifier: Modifier = Modifier,
    onEvent: (PublicProfileHeaderEvent) -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.Top) {
        // Only another user's profile gets a back button on the left; the user's own profile shows
        // none.
        if (!state.isCurrentUser) {
            CircleIconButton(
                iconRes = co.lanvizo.ui.R.drawable.ic_left_chevron,
                color = FableColors.transparent,
                tint = FableColors.black,
                contentDescription = stringResource(id = R.string.content_description_back),
            ) {
                onEvent(PublicProfileHeaderEvent.OnBackButtonClick)
            }
        }
        // The weighted spacer takes all leftover width, so the buttons after it stay at the right
        // edge even when there is no back button.
        Spacer(modifier = Modifier.weight(1f))
        // Your own profile gets share and settings buttons; anyone else's gets one more-options
        // button.
        if (state.isCurrentUser) {
            CircleIconButton(
                iconRes = R.drawable.ic_share,
                color = FableColors.silverGreyLight,
                tint = FableColors.black,
                contentDescription = stringResource(id = R.string.content_description_share_icon),
                modifier = Modifier.padding(end = FableDimens.grid2),
            ) {
                onEvent(PublicProfileHeaderEvent.OnShareUserClick)
            }
            CircleIconButton(
                iconRes = co.lanvizo.ui.R.drawable.ic_settings_black,
                color = FableColors.silverGreyLight,
                tint = FableColors.black,
                contentDescription = stringResource(id = R.string.content_description_settings_gear_icon),
            ) {
                onEvent(PublicProfileHeaderEvent.OnProfileSettingsButtonClick)
            }
        } else {
            CircleIconButton(
                iconRes = co.lanvizo.ui.R.drawable.ic_ellipsis,
                color = FableColors.silverGreyLight,
                tint = FableColors.black,
                contentDescription = stringResource(id = R.string.content_description_additional_options),
            ) {
                onEvent(PublicProfileHeaderEvent.OnMoreOptionsClick)
            }
        }
    }
}

/**
 * Shows the other-user layout, with a back chevron on the left and an ellipsis button on the
 * right.
 */
@Composable
fun OtherUserToolbarPreview() {
    ProfileOptionsTopBar(
        PublicProfileHeaderState(
            user = User.UnknownUser
,
            isCurrentUser = false,
        ),
        onEvent = {},
    )
}

/**
 * Shows the own-profile layout, with share and settings on the right and no back button.
 */
@Composable
fun CurrentUserToolbarPreview() {
    ProfileOptionsTopBar(
        PublicProfileHeaderState(
            user = User.UnknownUser
,
            isCurrentUser = true,
        ),
        onEvent = {},
    )
}
