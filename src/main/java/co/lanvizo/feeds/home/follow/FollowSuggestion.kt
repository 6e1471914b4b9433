/*
 * Renders a home-feed card that suggests a user to follow, and builds the card's state from a
 * server user collection. The composable keeps no state of its own: every tap becomes a
 * HomeFeedItemEvent passed to onEvent, and the follow label changes only when the caller supplies
 * a new FollowSuggestionState. toFollowSuggestionState produces those states and lets a map of
 * local follow changes override the server's flag. Two previews render the card at a fixed size
 * with contrasting badge, text-length and follow settings.
 */
package co.lanvizo.feeds.home.follow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.SocialButton
import co.lanvizo.uiutils.UserProfileAvatar

@Composable
fun FollowSuggestion(
    state: FollowSuggestionState,
    modifier: Modifier = Modifier,
    onEvent: (HomeFeedItemEvent) -> Unit,
) {
    // Tapping anywhere on the card opens the user's profile. TopEnd alignment applies to the
    // IconButton, which is declared after the Column and so is drawn over the Column's top-right
    // corner.
    Box(
        modifier = modifier.clickable {
            onEvent(
                HomeFeedItemEvent.OnUserNameOrProfileImageClick(
                    state.userId,
                    AnalyticsOrigin.FollowSuggestions
                )
            )
        },
        contentAlignment = Alignment.TopEnd,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = FableColors.pearlUltraLight,
                    shape = RoundedCornerShape(FableDimens.grid2)
                )
                .padding(horizontal = 10.dp, vertical = FableDimens.grid2),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The avatar has its own click handler, which sends the same profile event as the
            // card's clickable.
            UserProfileAvatar(
                avatarSize = FableDimens.grid7pt5,
                profilePictureUrl = state.userImage,
                isModerator = state.showModeratorBadge,
                isEditor = state.showEditorBadge,
                onClick = {
                    onEvent(
                        HomeFeedItemEvent.OnUserNameOrProfileImageClick(
                            state.userId,
                            AnalyticsOrigin.FollowSuggestions
                        )
                    )
                }
            )
            // The display name is limited to one line and ends in an ellipsis when it is too long.
            Text(
                modifier = Modifier.padding(vertical = FableDimens.grid1),
                text = state.userDisplayName,
                style = FableTextStyles.SubHead.xs,
                color = FableColors.graphite,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The description is centred and cut to at most three lines. Its line height is
            // overridden to 16sp so those lines stay compact.
            Text(
                text = state.userDescription,
                style = FableTextStyles.Body.s.copy(lineHeight = 16.sp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                color = FableColors.graphite,
            )
            // The weighted spacer takes whatever height the name and description leave. This keeps
            // the follow button pinned to the bottom of the card, however short the description
            // is.
            Spacer(modifier = Modifier.weight(1f))
            SocialButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = FableDimens.grid1),
                following = state.isFollowing,
                onClick = { isFollowing ->
                    // The button reports the current state, so a followed user gets unfollowed.
                    onEvent(
                        if (isFollowing) {
                            HomeFeedItemEvent.Unfollow(
                                state.userId,
                                AnalyticsOrigin.FollowSuggestions
                            )
                        } else {
                            HomeFeedItemEvent.Follow(
                                state.userId,
                                AnalyticsOrigin.FollowSuggestions
                            )
                        }
                    )
                }
            )
        }
        // The close button sends only the user id, with no analytics origin. Hiding the suggestion
        // is left to whoever handles the event.
        IconButton(
            onClick = { onEvent(HomeFeedItemEvent.OnHideFollowSuggestion(state.userId)) },
            modifier = Modifier.size(FableDimens.grid5),
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    tint = FableColors.graphite,
                )
            }
        )
    }
}

/**
 * This preview uses a long description to check centred wrapping and the three-line ellipsis. It
 * also shows the moderator badge and the not-following button, in a card of grid21 width and 228dp
 * height.
 */
@Composable
fun FollowSuggestionPreview() {
    FollowSuggestion(
        state = FollowSuggestionState(
            userId = "",
            userImage = "",
            userDescription = "This is a longer user description to make sure the line wrapping works correctly",
            userDisplayName = "Test Display Name",
            showEditorBadge = false,
            showModeratorBadge = true,
            isFollowing = false,
        ),
        onEvent = {},
        modifier = Modifier.size(
            width = FableDimens.grid21,
            height = 228.dp
        ),
    )
}

/**
 * This preview contrasts with the first one. It uses a short description, a longer display name to
 * check single-line truncation, the editor badge and the following state.
 */
@Composable
fun FollowSuggestionPreview2() {
    FollowSuggestion(
        state = FollowSuggestionState(
            userId = "",
            userImage = "",
            userDescription = "Fable Editor",
            userDisplayName = "Test Long Display Name",
            showEditorBadge = true,
            showModeratorBadge = false,
            isFollowing = true,
        ),
        onEvent = {},
        modifier = Modifier.size(
            width = FableDimens.grid21,
            height = 228.dp
        ),
    )
}

// Locally changed follow states take precedence over the server's value.
internal fun ActivityObject.ActivityUserCollection.toFollowSuggestionState(
    recentlyUpdatedConnections: Map<String, Boolean>
): List<FollowSuggestionState> {
    // One state is produced per item, in the collection's order.
    return this.items.map {
        // Every item must be an Actor.PersonActor; any other actor type makes this cast throw. The
        // cast also smart-casts it for the field reads below.
        it as Actor.PersonActor
        // Missing picture, description or name values become empty strings. For example, if the
        // server says is_following = false but the map holds this id → true, the card shows the
        // user as followed. Ids not in the map fall back to the server's value.
        FollowSuggestionState(
            userId = it.id,
            userImage = it.pic.orEmpty(),
            userDescription = it.blob.orEmpty(),
            userDisplayName = it.display_name.orEmpty(),
            showEditorBadge = it.is_editor,
            showModeratorBadge = it.is_moderator,
            isFollowing = recentlyUpdatedConnections[it.id] ?: it.is_following,
        )
    }
}
