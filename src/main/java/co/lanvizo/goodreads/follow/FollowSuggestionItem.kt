/*
 * Shows one suggested user as a full-width row with an avatar, a name and description column, and
 * a follow toggle button. The composable keeps no state of its own; each tap becomes a
 * FollowSuggestionEvent passed to onEvent. The button's state comes from
 * recentlyUpdatedConnections, which is keyed by user_id, and falls back to the suggestion's own
 * isFollowing when the map has no entry.
 */
package co.lanvizo.goodreads.follow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.data.UserSuggestion
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.SocialButton
import co.lanvizo.uiutils.UserProfileAvatar

@Composable
fun FollowSuggestionItem(
	suggestion: UserSuggestion,
	recentlyUpdatedConnections: Map<String, Boolean>,
	onEvent: (FollowSuggestionEvent) -> Unit,
	modifier: Modifier = Modifier,
) {
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable {
				// Tapping the row or the avatar sends the same OpenProfile event.
				onEvent(FollowSuggestionEvent.OpenProfile(suggestion.user_id))
			},
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		UserProfileAvatar(
			avatarSize = FableDimens.grid5,
			profilePictureUrl = suggestion.avatar,
			onClick = { onEvent(FollowSuggestionEvent.OpenProfile(suggestion.user_id)) }
		)
		// weight(1f) gives the text column whatever width is left, so long names shrink the text
		// and never the fixed-width button.
		Column(
			modifier = Modifier
				.padding(horizontal = FableDimens.grid1)
				.weight(1f),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.Start
		) {
			// With maxLines set to 1 and ellipsis overflow, each row keeps the same height
			// whatever the text length.
			Text(
				text = suggestion.display_name,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = FableTextStyles.SubHead.XS,
				color = FableColors.graphite_0d7
			)

			Text(
				text = suggestion.description,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = FableTextStyles.Body.S,
				color = FableColors.graphite_0d7,
			)
		}
		// A pending local follow/unfollow overrides the server-reported state
		val isFollowing = recentlyUpdatedConnections[suggestion.user_id] ?: suggestion.isFollowing
		// The click reads the isFollowing value from this composition. For example, if the map
		// holds user_id to false and the suggestion says true, the button shows not following and
		// sends Follow.
		SocialButton(
			following = isFollowing,

			modifier = Modifier.width(FableDimens.grid11),
			onClick = {
				if (isFollowing) {
					onEvent(FollowSuggestionEvent.Unfollow(suggestion.user_id))
				} else {
					onEvent(FollowSuggestionEvent.Follow(suggestion.user_id))
				}
			}
		)
	}
}
