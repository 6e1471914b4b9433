/*
 * Draws the header row of a home feed item from a HomeFeedItemHeaderState. The row holds an
 * optional avatar, then a title line with an optional relative timestamp, then a body line
 * followed by a link to either a list or a book, and finally an optional options icon. Every click
 * is reported upward through the single onEvent callback as a HomeFeedItemEvent. Beyond a
 * remembered interaction source, the composable keeps no state of its own, and the two previews
 * exercise the list-link and book-link branches.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf
import co.lanvizo.uiutils.UserAvatarBadgeSize
import co.lanvizo.uiutils.UserProfileAvatar
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.isNotNullOrEmpty

@Composable
fun HomeFeedItemHeader(
    itemId: String,
    state: HomeFeedItemHeaderState,
    modifier: Modifier = Modifier,
    onEvent: (HomeFeedItemEvent) -> Unit
) {
    // Remembered so the same interaction source survives recomposition; it is used only by the
    // options icon's clickable, where it is paired with an explicit ripple.
    val source = remember { MutableInteractionSource() }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Both fields must be non-null for the avatar to appear, but an empty actorId still passes
        // this check, whereas the title's click below also requires a non-empty id.
        if (state.actorId != null && state.actorImageUrl != null) {
            UserProfileAvatar(
                avatarSize = FableDimens.grid5,
                profilePictureUrl = state.actorImageUrl,
                isModerator = state.shouldShowModeratorBadge,
                isEditor = state.shouldShowEditorialBadge,
                size = UserAvatarBadgeSize.Small,
                onClick = {
                    onEvent(HomeFeedItemEvent.OnUserNameOrProfileImageClick(userId = state.actorId))
                }
            )
        }
        // weight(1f) gives this column all the width left over by the avatar and the options icon,
        // so SpaceBetween keeps the icon pinned to the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = FableDimens.grid1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(end = FableDimens.grid1),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.appendIf(state.actorId.isNotNullOrEmpty()) {
                        clickable {
                            onEvent(HomeFeedItemEvent.OnUserNameOrProfileImageClick(userId = state.actorId!!))
                        }
                    },
                    text = state.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FableTextStyles.Headers.XXS.copy(color = FableColors.black)
                )
                if (state.showTimestamp) {
                    // LocalContext is read only inside this branch, so the resources lookup
                    // happens only when the timestamp is shown; createdAt is passed as the raw
                    // string held in the state.
                    val timestamp = with(DateUtils) { state.createdAt.toRelativeTimeStringShortNoOffset(
                        LocalContext.current.resources
                    ) }
                    Text(
                        modifier = Modifier.padding(start = FableDimens.grid1),
                        text = timestamp,
                        style = FableTextStyles.Eyebrow.L
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = state.body,
                    style = FableTextStyles.Labels.L.copy(color = FableColors.graphiteLight)
                )
                // The list link takes precedence over the book link: when both list fields and a
                // book are set, only the list appears, and when listId is set but listName is
                // null, the book branch is used instead.
                if (state.listId != null && state.listName != null) {
                    Text(
                        modifier = Modifier
                            .clickable {
                                onEvent(HomeFeedItemEvent.OnBookListClick(listId = state.listId))
                            }
                            .padding(start = FableDimens.gridHalf),
                        text = state.listName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FableTextStyles.Labels.L.copy(color = FableColors.blue)
                    )
                } else if (state.book != null) {
                    Text(
                        modifier = Modifier
                            .clickable {
                                onEvent(HomeFeedItemEvent.OnBookClick(bookId = state.book.id))
                            }
                            .padding(start = FableDimens.gridHalf),
                        text = state.book.title ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FableTextStyles.Labels.L.copy(color = FableColors.blue)
                    )
                }
            }
        }

        // The icon is clipped to a circle before clickable is applied, so the ripple is drawn
        // inside the circle rather than the square bounds.
        if (state.shouldShowOptions) {
            Icon(
                modifier = Modifier
                    .size(FableDimens.grid3)
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = source,
                        indication = ripple(),
                        onClick = {
                            onEvent(HomeFeedItemEvent.OnOptionsClick(itemId = itemId))
                        }
                    ),
                painter = painterResource(id = R.drawable.ic_ellipsis),
                contentDescription = stringResource(id = R.string.more_options),
                tint = FableColors.pearl
            )
        }
    }

}

/**
 * Shows the list-link branch with the options icon hidden; the empty actorId gives an avatar whose
 * title is not clickable.
 */
@Preview
@Composable
fun HomeFeedItemHeaderListPreview() {
    HomeFeedItemHeader(
        itemId = "itemId",
        state = HomeFeedItemHeaderState(
            createdAt = "id",
            actorImageUrl = "https://picsum.photos/300/300",
            actorId = "",
            title = "First Last",
            body = "Added a book to a list:",
            listId = "1",
            listName = "CurrentlyReading",
            shouldShowEditorialBadge = true,
            shouldShowOptions = false,
            shouldShowModeratorBadge = true
        ),
        onEvent = {}
    )
}

/**
 * Shows the book-link branch with the options icon visible; because the preview is itself
 * composable, stringResource can supply the long sample title.
 */
@Preview
@Composable
fun HomeFeedItemHeaderUserPostPreview() {
    HomeFeedItemHeader(
        itemId = "itemId",
        state = HomeFeedItemHeaderState(
            createdAt = "id",
            actorImageUrl = "https://picsum.photos/300/300",
            actorId = "",
            title = "First Last",
            body = "Posted about:",
            shouldShowEditorialBadge = true,
            shouldShowOptions = true,
            shouldShowModeratorBadge = false,
            book = ActivityObject.ActivityBook(
                id = "1",
                title = stringResource(id = R.string.sample_book_title_long)
            )
        ),
        onEvent = {}
    )
}
