/*
 * Shows a header of friends' current reads above a horizontal row, and turns taps and flings into
 * FriendsCarouselEvent values for the caller's onEvent. The row holds a leading item, then one
 * FriendsCarouselItem per FeedCarousel in list order, then a trailing item and an end spacer. A
 * nested-scroll connection on the row reports swipes, and a preview renders one sample entry.
 */
package co.lanvizo.feeds.home.friends

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import co.lanvizo.data.FeedCarousel
import co.lanvizo.data.FriendBook
import co.lanvizo.data.FriendUser
import co.lanvizo.feeds.home.HomeFeedType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun FriendsCarousel(
    friendsCarousels: List<FeedCarousel>,
    type: HomeFeedType? = null,
    onEvent: (FriendsCarouselEvent) -> Unit,
) {
    // Reports a swipe each time a fling on the row has finished
    val connection = remember {
        object : NestedScrollConnection {
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // A null type is passed through unchanged, as it is when the caller omits it.
                onEvent(FriendsCarouselEvent.OnCarouselSwiped(type))
                // The default implementation consumes no velocity, so leftover fling momentum
                // still passes on to parent scrollers.
                return super.onPostFling(consumed, available)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.friends_carousel_current_reads),
            modifier = Modifier.padding(
                start = FableDimens.Grid2,
                top = FableDimens.Grid1,
                end = FableDimens.Grid2,
                bottom = FableDimens.Grid1,
            ),
            color = FableColors.Black,
            style = FableTextStyles.Headers.XXS,
        )

        LazyRow(
            modifier = Modifier
                .nestedScroll(connection)
                .fillMaxWidth(),
        ) {
            item { FriendsCarouselLeadingItem() }

            // Items are looked up by index. A carousel without a book or user makes its tap event
            // carry a null id.
            items(friendsCarousels.size) { index ->
                val carousel = friendsCarousels[index]
                FriendsCarouselItem(
                    carousel,
                    onMediaTapped = { onEvent(FriendsCarouselEvent.OnMediaTapped(carousel.book?.id)) },
                    onProfileTapped = { onEvent(FriendsCarouselEvent.OnProfileTapped(carousel.user?.id)) },
                    mediaModifier = Modifier.graphicsLayer { translationY = 14.dp.toPx() },
                )
            }

            // The trailing item gets onEvent itself, so it can emit its own events.
            item { FriendsCarouselTrailingItem(onEvent = onEvent) }

            // This adds a Grid1 gap after the trailing item so it does not touch the row's end
            // edge.
            item { Spacer(modifier = Modifier.width(FableDimens.Grid1)) }
        }
    }
}

@Preview
@Composable
fun FriendsCarouselPreview() {
    // No type is given, so swipe events from the preview carry null, and onEvent discards every
    // event.
    FriendsCarousel(
        listOf(
            FeedCarousel(
                book = FriendBook(
                    "id",
                    "my book",
                    null,
                    null,
                ),
                user = FriendUser(
                    "Person",
                    "userId",
                    "User",
                    null,
                    null,
                    null,
                    null,
                ),
                12f,
            ),
        ),
        onEvent = {},
    )
}
