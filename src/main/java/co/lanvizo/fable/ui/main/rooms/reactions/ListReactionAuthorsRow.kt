/*
 * Draws one entry in a list of users who reacted: a profile picture, then the user's name and a
 * relative time, then an optional follow button. User actions are not handled here; each one is
 * passed upward as a ListReactionAuthorsEvent through onEvent. The preview functions call the row
 * with fixed sample data that differs only in the reaction and in following being false, true or
 * null.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import co.lanvizo.core.chatmessage.ListReactionAuthorsEvent
import co.lanvizo.data.UserReaction
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.features.reaction.timeAgoText
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.SocialButton

@Composable
fun ListReactionAuthorRow(
    availableReaction: AvailableReaction,
    item: UserReaction,
    onEvent: (ListReactionAuthorsEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(bottom = FableDimens.grid2)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // availableReaction is used only here; the rest of the row does not depend on which
        // reaction was chosen.
        ReactionAuthorProfilePicture(
            userReaction = item,
            availableReaction = availableReaction,
            onEvent = onEvent
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = FableDimens.grid1)
        ) {
            Text(
                text = item.display_name,
                modifier = Modifier.clickable {
                    // Only the name text opens the profile. It sends the user's id, not the
                    // display name.
                    onEvent(ListReactionAuthorsEvent.OnProfileClick(item.id))
                },
                style = FableTextStyles.SubHead.XS,
                color = FableColors.Legacy.blackSwan
            )
            Text(
                text = item.timeAgoText(LocalContext.current.resources),
                style = FableTextStyles.Labels.L,
                color = FableColors.Legacy.mediumDark
            )
        }
        // The property is copied into a local value so the null check below can smart-cast it to a
        // non-null Boolean for SocialButton.
        val following = item.following
        if (following != null) {
            // When the button reports isFollowing as true, the row emits Unfollow; otherwise it
            // emits Follow. Both events carry item.id.
            SocialButton(following = following, onClick = { isFollowing ->
                if (isFollowing) {
                    onEvent(ListReactionAuthorsEvent.Unfollow(item.id))
                } else {
                    onEvent(ListReactionAuthorsEvent.Follow(item.id))
                }
            })
        }
    }
}

@Composable
fun ListReactionAuthorRowPreview() {
    // This sample passes following = false, so the follow button is shown.
    ListReactionAuthorRow(
        availableReaction = AvailableReaction.THUMBS_UP,
        item = UserReaction("", "", "Bob", "", "2022-12-03T10:15:30.00Z", false),
        onEvent = {}
    )
}

@Composable
fun ListLikeAuthorRowPreview() {
    // This sample uses following = true and the LIKE reaction, so the button's callback takes the
    // Unfollow branch when isFollowing is true.
    ListReactionAuthorRow(
        availableReaction = AvailableReaction.LIKE,
        item = UserReaction("", "", "Bob", "", "2022-12-03T10:15:30.00Z", true),
        onEvent = {}
    )
}

/**
 * Same row with following null, so the follow button is hidden.
 */
@Composable
fun ListHideFollowRowPreview() {
    ListReactionAuthorRow(
        availableReaction = AvailableReaction.THUMBS_UP,
        item = UserReaction("", "", "Bob", "", "2022-12-03T10:15:30.00Z", null),
        onEvent = {}
    )
}
