/*
 * Renders one club member as a tappable row: avatar, name, an optional moderator/pronouns
 * subtitle, and optionally a follow toggle and either a more-options icon or a trailing spacer.
 * FollowableUser lays out the row from the member's fields as they stand at composition time, and
 * buildModeratorPronounsLine picks the subtitle text from moderator status and pronouns. A follow
 * tap builds a FollowUser or UnfollowUser action and passes it to Common.dispatch without changing
 * clubMember here, so the button's look changes only when a new member value is composed. Two
 * previews compose the row in the not-following and following states.
 */
package co.lanvizo.uiutils

import android.content.res.Resources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.isModerator
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.toTitle
import co.lanvizo.ui.toTitlePronouns
import co.lanvizo.utils.isNotNullOrEmpty

/**
 * The whole row reports taps through onClick with the member. The optional pieces are switched by
 * showFollowButton, showMoreOptions, showSpacer, badgeColor and altBadge.
 */
@Composable
fun FollowableUser(
    clubMember: ClubMember,
    clubModType: ModeratorType,
    showFollowButton: Boolean,
    origin: AnalyticsOrigin,
    onClick: (ClubMember) -> Unit,
    modifier: Modifier = Modifier,
    badgeColor: Int? = null,
    showMoreOptions: Boolean = false,
    showSpacer: Boolean = false,
    altBadge: Boolean = false,
    onMoreClick: (() -> Unit)? = null,
) {

    // Any non-null badgeColor turns the badge on, and null means no coloured ring.
    val showBadge = badgeColor != null

    Row(
        modifier = modifier
            .padding(vertical = FableDimens.grid1)
            .clickable {
                onClick(clubMember)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // There are two badge styles. With altBadge false and a badgeColor, a lambda adding a 2 dp
        // circular ring in that colour is passed to appendIf. With altBadge true, the moderator
        // flag goes to the avatar instead, and it is true only for moderators. The avatar's own
        // onClick is null, so the row's clickable is the tap handler set here.
        UserAvatarView(
            avatarSize = FableDimens.grid6,
            profilePictureUrl = clubMember.pic_resize,
            modifier = Modifier.appendIf(showBadge && altBadge.not()) {
                // The badgeColor!! sits in the lambda paired with showBadge, which is true only
                // when badgeColor is non-null. Color(Int) reads it as ARGB, as the previews
                // produce with toArgb.
                border(
                    BorderStroke(2.dp, Color(badgeColor!!)),
                    CircleShape
                )
            },
            isModerator = altBadge && clubMember.isModerator(),
            onClick = null,
        )

        // weight(1f) gives the text column the width left after the avatar and trailing controls,
        // so a long name is ellipsized on one line.
        Column(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid1)
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null display_name renders as empty text rather than skipping the Text.
            Text(
                text = clubMember.display_name ?: "",
                color = FableColors.Legacy.blackSwan,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FableTextStyles.SubHead.s
            )

            // The subtitle is composed only when there are pronouns, moderator status, or both.
            if (clubMember.pronouns.isNotNullOrEmpty() || clubMember.isModerator()) {

                // buildModeratorPronounsLine is a plain function, not a composable, so the
                // resources are read from the composition's context here and passed in.
                val resources = LocalContext.current.resources
                val moderatorPronounsLine = buildModeratorPronounsLine(resources, clubMember, clubModType)

                Text(
                    text = moderatorPronounsLine,
                    color = FableColors.Legacy.greyDark,
                    maxLines = 1,
                    style = FableTextStyles.Body.s
                )
            }
        }

        if (showFollowButton) {
            // A null is_following counts as not following. This value drives the colours and
            // label, while the click handler re-reads the field when tapped.
            val isFollowing = clubMember.is_following == true

            // The colours invert between states. Following shows a white fill, a light grey border
            // and a dark unfollow label. Not following shows a dark fill and border with a white
            // follow label.
            TextButton(
                onClick = {
                    val action = if (clubMember.is_following == true) {
                        FableAction.SocialNetworkAction.UnfollowUser(
                            userId = clubMember.id,
                            origin = origin
                        )
                    } else {
                        FableAction.SocialNetworkAction.FollowUser(
                            userId = clubMember.id,
                            origin = origin
                        )
                    }

                    Common.dispatch(action)
                },
                modifier = Modifier.width(FableDimens.grid12),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isFollowing) FableColors.Legacy.white else FableColors.Legacy.blackSwan
                ),
                shape = RoundedCornerShape(FableDimens.grid5),
                border = BorderStroke(
                    2.dp,
                    if (isFollowing) FableColors.Legacy.greyLight else FableColors.Legacy.blackSwan
                )
            ) {
                Text(
                    text = stringResource(
                        id = if (isFollowing) R.string.network_action_unfollow
                        else R.string.network_action_follow
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = if (isFollowing) FableColors.Legacy.blackSwan else FableColors.Legacy.white,
                    style = FableTextStyles.ButtonsLinks.m,
                    textAlign = TextAlign.Center
                )
            }
        }

        if (showMoreOptions) {
            // remember keeps the same interaction source across recompositions, so the icon's
            // ripple keeps its press state.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = ripple()

            // The icon has its own clickable. With a null onMoreClick, a tap shows the ripple but
            // does nothing else.
            Icon(
                painter = painterResource(id = R.drawable.ic_ellipsis),
                contentDescription = stringResource(id = R.string.more_options),
                modifier = Modifier
                    .padding(start = FableDimens.grid1)
                    .size(FableDimens.grid2pt5)
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        onClick = {
                            onMoreClick?.invoke()
                        }
                    ),
                tint = FableColors.graphite
            )
        } else if (showSpacer) {
            // The spacer is reached only when the more-options icon is off, and it puts grid3pt5
            // of trailing width in the icon's place.
            Spacer(modifier = Modifier.width(FableDimens.grid3pt5))
        }
    }
}


/**
 * Checks cases in order. A moderator with pronouns gets toTitlePronouns of clubModType, and a
 * moderator without pronouns gets toTitle. Pronouns alone are shown as given, so a non-moderator
 * with "He/Him" shows "He/Him". Neither gives an empty string.
 */
private fun buildModeratorPronounsLine(
    resources: Resources,
    clubMember: ClubMember,
    clubModType: ModeratorType
) = when {
    clubMember.isModerator() && clubMember.pronouns.isNotNullOrEmpty() ->
        clubModType.toTitlePronouns(resources, clubMember.pronouns)

    clubMember.isModerator() -> clubModType.toTitle(resources)

    // The !! follows the non-empty check on the same field.
    clubMember.pronouns.isNotNullOrEmpty() -> clubMember.pronouns!!

    else -> ""
}


@Preview
@Composable
fun FollowableUserPreview() {

    // A not-following member with a white badgeColor and altBadge left false, so the avatar gets a
    // white ring and the button shows the dark follow style.
    val clubMember = ClubMember(
        id = "id",
        pic_resize = "https://picsum.photos/300/300",
        display_name = "Sample User",
        pronouns = "He/Him",
        is_following = false
    )

    FollowableUser(
        clubMember = clubMember,
        clubModType = ModeratorType.UNKNOWN,
        showFollowButton = true,
        origin = AnalyticsOrigin.ClubMemberList,
        badgeColor = FableColors.Legacy.white.toArgb(),
        showMoreOptions = false,
        onClick = {}
    )
}


@Preview
@Composable
fun FollowableUserIsFollowingPreview() {

    // The same member with is_following true and showMoreOptions on, previewing the unfollow style
    // and the ellipsis icon.
    val clubMember = ClubMember(
        id = "id",
        pic_resize = "https://picsum.photos/300/300",
        display_name = "Sample User",
        pronouns = "He/Him",
        is_following = true
    )

    FollowableUser(
        clubMember = clubMember,
        clubModType = ModeratorType.UNKNOWN,
        showFollowButton = true,
        origin = AnalyticsOrigin.ClubMemberList,
        badgeColor = FableColors.Legacy.white.toArgb(),
        showMoreOptions = true,
        onClick = {}
    )
}
