/*
 * Shows a white block with a header row (an icon loaded from the image URL beside the title) above
 * a horizontally scrolling row of follow-suggestion cards. Each card gets the same onEvent
 * callback passed to this composable. A nested-scroll connection on the row reports
 * OnFollowSuggestionScrolled through that callback after a fling. A sample composable renders it
 * with two fixed suggestions.
 */
package co.lanvizo.feeds.home.follow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The caller supplies one onEvent callback, which receives both the card events and the scroll
 * event.
 */
@Composable
fun ItemFollowSuggestions(
    title: String,
    image: String,
    suggestions: List<FollowSuggestionState>,
    modifier: Modifier = Modifier,
    onEvent: (HomeFeedItemEvent) -> Unit,
) {

    // Reports a scroll of the carousel once a fling has ended
    val scrollConnection = remember {

        // remember has no keys, so this connection is built once on first composition and then
        // reused on every recomposition, along with the onEvent it captured then.
        return@remember object : NestedScrollConnection {
            override suspend fun onPostFling(
                consumed: Velocity, available: Velocity,
            ): Velocity {
                // This runs after the LazyRow has handled a fling, so the event fires once per
                // fling and not once per scroll delta.
                onEvent(HomeFeedItemEvent.OnFollowSuggestionScrolled)
                // The default onPostFling returns Velocity.Zero, so this connection consumes no
                // velocity and leaves any remaining velocity for outer scroll containers.
                return super.onPostFling(consumed, available)
            }
        }
    }

    Column(
        modifier = modifier.background(FableColors.white)
    ) {

        // Header Row
        Row(
            modifier = Modifier
                .padding(start = FableDimens.grid3, end = FableDimens.grid3, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            AsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier
                    .size(FableDimens.grid5),
            )

            Text(
                modifier = Modifier
                    .padding(start = FableDimens.grid1),
                color = FableColors.black,
                text = title,
                style = FableTextStyles.Headers.XXS
            )
        }

        // Carousel
        LazyRow(
            modifier = Modifier.nestedScroll(scrollConnection),
            contentPadding = PaddingValues(horizontal = FableDimens.grid3),
        ) {
            // Keys must be unique in a lazy list, so two suggestions with the same userId make the
            // row throw; animateItem relies on these keys to animate cards that are added, removed
            // or moved.
            items(suggestions, key = { it.userId }) {
                FollowSuggestion(
                    state = it,
                    onEvent = onEvent,
                    modifier = Modifier
                        .size(FableDimens.grid21, 228.dp)
                        .animateItem()
                )
                // The spacer sits inside each item, so one also follows the last card, before the
                // end content padding.
                Spacer(modifier = Modifier.width(FableDimens.grid1))
            }

        }

    }
}

@Preview(group = "FollowSuggestions")
@Composable
fun ItemFollowSuggestionsPreview() {
    // Both users have an empty image URL, one long display name tests wrapping, and the two cover
    // opposite badge and follow states.
    val state = listOf(
        FollowSuggestionState(
            userId = "1",
            userImage = "",
            userDisplayName = "Fable Editor",
            userDescription = "Test Long Display Name",
            showEditorBadge = true,
            showModeratorBadge = false,
            isFollowing = true,
        ),
        FollowSuggestionState(
            userId = "2",
            userImage = "",
            userDisplayName = "This is a longer user description to make sure the line wrapping works correctly",
            userDescription = "Test Display Name",
            showEditorBadge = false,
            showModeratorBadge = true,
            isFollowing = false,
        )
    )
    ItemFollowSuggestions(
        image = "",
        title = "Recommended by our editors",
        suggestions = state,
        onEvent = {},
    )
}
