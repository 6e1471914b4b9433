/*
 * Draws the header at the top of a public profile as a stateless Compose column driven only by
 * PublicProfileHeaderState. Every tap is passed upward through the single onEvent callback as a
 * PublicProfileHeaderEvent, so the caller decides what each action does and supplies a new state
 * to redraw. From top to bottom it shows an options bar, the avatar and the display name. When the
 * user is not blocked it also shows badges, the description, a view-network link and a row of
 * social buttons. Two previews build sample states: one for another user's profile and one for the
 * viewer's own profile.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles.Body
import co.lanvizo.ui.FableTextStyles.Headers
import co.lanvizo.ui.views.SocialButton
import co.lanvizo.uiutils.UserProfileAvatar

/**
 * Holds no state of its own, so everything shown comes from state, and a change appears only when
 * the caller recomposes with a new state. A blocked profile still shows the top bar, avatar and
 * name, but nothing below them.
 */
@Composable
fun PublicProfileHeader(
    state: PublicProfileHeaderState,
    onEvent: (PublicProfileHeaderEvent) -> Unit
) {
    // Padding comes before background in the chain, so the grid1 gap at the bottom sits outside
    // the white fill and is not painted.
    Column(
        modifier = Modifier
            .padding(bottom = FableDimens.grid1)
            .wrapContentHeight()
            .fillMaxWidth()
            .background(FableColors.white),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Receives the whole state and the same onEvent, so its menu actions go to the caller like
        // every other event in this header.
        ProfileOptionsTopBar(
            state = state,
            modifier = Modifier.padding(
                top = FableDimens.grid1,
                end = FableDimens.grid1
            ),
            onEvent = onEvent
        )
        // The badge flags drive the avatar's decoration as well as the badge row below, and the
        // avatar gets them even when the profile is blocked. A missing user or picture gives a
        // null URL here, and the click event then carries an empty string instead of null.
        UserProfileAvatar(
            avatarSize = FableDimens.grid7pt5,
            profilePictureUrl = state.user?.pic,
            isEditor = state.shouldShowEditorialBadge,
            isModerator = state.shouldShowModeratorBadge,
            modifier = Modifier.padding(
                start = FableDimens.grid2,
                top = FableDimens.grid1
            ),
            onClick = { onEvent(PublicProfileHeaderEvent.OnProfileClicked(state.user?.pic ?: "")) }
        )
        // A null user or display_name shows an empty string, so the layout keeps this slot rather
        // than dropping the Text.
        Text(
            text = state.user?.display_name ?: "",
            style = Headers.m,
            modifier = Modifier.padding(
                horizontal = FableDimens.grid2,
                vertical = FableDimens.grid1
            )
        )
        if (!state.isBlocked) {
            // Badges Row - Row that shows badges like moderator and match score
            if (state.shouldShowMatchScore || state.shouldShowModeratorBadge || state.shouldShowEditorialBadge) {
                // This row is only composed when at least one of the three flags is set, which
                // avoids an empty row that would still add its vertical padding.
                Row(
                    modifier = Modifier.padding(
                        horizontal = FableDimens.grid2,
                        vertical = FableDimens.grid1
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The children keep a fixed order of match score, moderator badge, then
                    // editorial badge. Each receives onEvent, so taps on a badge are also reported
                    // to the caller.
                    if (state.shouldShowMatchScore) {
                        SimilarityScore(
                            Modifier.padding(horizontal = FableDimens.gridHalf),
                            state.matchString,
                            onEvent
                        )
                    }
                    if (state.shouldShowModeratorBadge) {
                        ModeratorBadge(Modifier.padding(horizontal = FableDimens.gridHalf), onEvent)
                    }
                    if (state.shouldShowEditorialBadge) {
                        EditorialBadge(Modifier.padding(horizontal = FableDimens.gridHalf), onEvent)
                    }
                }
            }
            // User Description Row
            Row(
                modifier = Modifier.padding(
                    horizontal = FableDimens.grid2,
                    vertical = FableDimens.grid1
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Shows userDescription exactly as given; any joining of bio and other fields, as
                // the previews show with a bullet separator, happens before the state is built.
                Text(
                    text = state.userDescription,
                    style = Body.m,
                    textAlign = TextAlign.Start
                )
            }

            // View Network Text & Clickable Button

            Row(
                modifier = Modifier
                    .clickable { onEvent(PublicProfileHeaderEvent.OnViewNetworkClicked) }
                    .padding(
                        horizontal = FableDimens.grid2,
                        vertical = FableDimens.grid1pt5
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {

                // clickable comes before padding on the enclosing Row, so the tap target includes
                // the padding around this label and the caret.
                Text(
                    text = stringResource(R.string.settings_view_network),
                    color = FableColors.blueLight,
                    style = Body.m
                )

                // The 1dp downward offset only shifts where the caret is drawn and does not change
                // layout. The caret reuses the label's string as its content description.
                Image(
                    painter = painterResource(id = R.drawable.ic_right_carat),
                    contentDescription = stringResource(R.string.settings_view_network),
                    modifier = Modifier
                        .padding(start = FableDimens.gridHalf)
                        .offset(y = 1.dp),
                    colorFilter = ColorFilter.tint(FableColors.blueLight)
                )
            }

            // Draws the last block of the unblocked section, which holds the main action button
            // followed by the network icons.
            SocialButtonsRow(
                modifier = Modifier.padding(
                    horizontal = FableDimens.grid2,
                    vertical = FableDimens.grid1
                ),
                state = state,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Shows one main action, then one icon button for each entry in socialNetworks, in list order.
 * With an empty list only the main action remains.
 */
@Composable
private fun SocialButtonsRow(
    modifier: Modifier,
    state: PublicProfileHeaderState,
    onEvent: (PublicProfileHeaderEvent) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The viewer's own profile gets an edit button with fixed uppercase text and never a
        // follow button, so OnEditProfileButtonClick and OnFollowingButtonClick cannot both come
        // from one composition.
        if (state.isCurrentUser) {
            TextButton(
                onClick = { onEvent(PublicProfileHeaderEvent.OnEditProfileButtonClick) },
                shape = RoundedCornerShape(FableDimens.grid5),
                colors = ButtonDefaults.textButtonColors(containerColor = FableColors.Legacy.blackSwan),
                content = {
                    Text(
                        text = "EDIT PROFILE",
                        style = Headers.s
                    )
                }
            )
        } else {
            // isFollowing only selects how the button looks; the click sends the same
            // OnFollowingButtonClick either way, and the caller must flip isFollowing in a new
            // state.
            SocialButton(
                onClick = {
                    onEvent(PublicProfileHeaderEvent.OnFollowingButtonClick)
                },
                following = state.isFollowing,
                modifier = Modifier
                    .height(FableDimens.grid5pt5)
                    .width(FableDimens.grid12),
            )
        }
        // Network icons are appended after the main action for every profile, including the
        // current user's. Each click reports that entry's url and type together.
        state.socialNetworks.forEach { socialNetworkInfo ->
            // Round, bordered icon button per linked social network
            IconButton(
                modifier = Modifier
                    .padding(start = FableDimens.gridHalf)
                    .border(1.dp, FableColors.silverGrey, RoundedCornerShape(40.dp))
                    .width(40.dp)
                    .height(40.dp)
                    .background(FableColors.white, RoundedCornerShape(40.dp))
                    .padding(horizontal = 10.dp, vertical = 10.dp)
                    .size(FableDimens.grid5pt5),
                onClick = {
                    onEvent(
                        PublicProfileHeaderEvent.OnSocialNetworkClicked(
                            socialNetworkInfo.url,
                            socialNetworkInfo.type
                        )
                    )
                },
                content = {
                    Icon(
                        painter = painterResource(socialNetworkInfo.icon),
                        contentDescription = stringResource(socialNetworkInfo.contentDescription)
                    )
                },
            )
        }
    }
}

// Preview
@Preview
@Composable
fun PublicProfileHeaderPreview() {
    // Passes positional arguments in the User constructor's declared order, so adding or moving a
    // constructor parameter would shift these values into other fields.
    val user = User(
        "I'm just a guy ya dingus",
        null,
        "Jamie Sample",
        "guhee/guhim",
        null,
        "id",
        "asdfasdfasdf",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        "asdfasdf",
        "weqrasdf",
        null,
        "ticktox",
    )
    // A single YouTube entry yields exactly one round icon after the follow button.
    val socialNetworks = listOf(
        SocialNetworkInfo(
            type = SocialNetworkType.YOUTUBE,
            icon = R.drawable.ic_youtube,
            url = "it1",
            contentDescription = R.string.content_description_youtube_link
        )
    )

    // Sets isFollowing, the editorial flag and the match score, so the badge row shows the score
    // pill and the editorial badge. isCurrentUser and isBlocked are left at their defaults.
    PublicProfileHeader(
        state = PublicProfileHeaderState(
            user = user,
            userDescription = "I'm just a guy ya dingus \u2022 guhee/guhim",
            isFollowing = true,
            socialNetworks = socialNetworks,
            shouldShowEditorialBadge = true,
            shouldShowMatchScore = true,
            matchString = "80% Match"
        ),
        onEvent = {}
    )

}

/**
 * Previews the viewer's own profile, where the edit button replaces the follow button.
 */
@Preview
@Composable
fun CurrentUserProfileHeaderPreview() {
    // Gives only seven arguments; User's remaining parameters take their declared defaults.
    val user = User(
        "I'm a person who really loves reading, I love reading so much I will have a multiple line description.",
        null,
        "Current User",
        "guhee/guhim",
        null,
        "id",
        "asdfasdfasdf",
    )
    // Four entries exercise the icon row's widest case in this file; each pairs a drawable with a
    // string resource for its content description.
    val socialNetworks = listOf(
        SocialNetworkInfo(
            type = SocialNetworkType.YOUTUBE,
            icon = R.drawable.ic_youtube,
            url = "it1",
            contentDescription = R.string.content_description_youtube_link
        ),
        SocialNetworkInfo(
            type = SocialNetworkType.INSTAGRAM,
            icon = R.drawable.ic_insta_new,
            url = "it2",
            contentDescription = R.string.content_description_instagram_link
        ),
        SocialNetworkInfo(
            type = SocialNetworkType.GOODREADS,
            icon = R.drawable.ic_goodreads,
            url = "it3",
            contentDescription = R.string.content_description_goodreads_link
        ),
        SocialNetworkInfo(
            type = SocialNetworkType.TIKTOK,
            icon = R.drawable.ic_tiktok_new,
            url = "it4",
            contentDescription = R.string.content_description_tiktok_link
        ),
    )
    // Sets isCurrentUser so the edit button appears. It enables the moderator and editorial badges
    // but not the match score, and the long description checks wrapping over several lines.
    PublicProfileHeader(
        state = PublicProfileHeaderState(
            user = user,
            userDescription = "I'm a person who really loves reading, I love reading so much I will have a multiple line description. \u2022 guhee/guhim",
            isFollowing = false,
            isCurrentUser = true,
            socialNetworks = socialNetworks,
            shouldShowModeratorBadge = true,

            shouldShowEditorialBadge = true
        ),
        onEvent = {}
    )
}
