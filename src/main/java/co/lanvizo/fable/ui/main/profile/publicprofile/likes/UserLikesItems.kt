/*
 * Adds a user's liked items to a lazy grid, one cell per like with a spacer above it, followed by
 * paging helpers. With a next page, an empty item keyed LoadingView follows the likes, and a
 * separate item watches that key and sends OnScrolledToBottom through the likes callback. A null
 * state adds no items.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.likes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.Modifier
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.isItemVisible
import co.lanvizo.uiutils.reviews.BookReviewCardEvent

fun LazyGridScope.userLikesItems(
    state: ProfileLikesState?,
    gridState: LazyGridState,
    onProfileLikesEvent: (UserActivity?, ProfileLikesEvent) -> Unit,
    onHomeFeedEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
    onBookReviewCardEvent: (UserActivity, BookReviewCardEvent) -> Unit,
) {
    state?.let { userLikesState ->
        items(userLikesState.likeItems) {
            Column {
                Spacer(Modifier.size(FableDimens.grid2))
                ProfileLikesItem(
                    state = it,
                    onProfileLikesEvent = onProfileLikesEvent,
                    onHomeFeedEvent = onHomeFeedEvent,
                    onBookReviewCardEvent = onBookReviewCardEvent
                )
            }
        }

        if (userLikesState.hasNextPage) {
            // This key must match the one read by the trigger item below; without a next page the
            // key is absent from the grid.
            item(key = "LoadingView") {
            }
        }

        // Requests the next page once the loading item scrolls into view
        item {
            val loadingVisible = gridState.isItemVisible(key = "LoadingView").value
            if (loadingVisible && userLikesState.hasNextPage) {
                // The activity argument is null because this event concerns the whole list, not a
                // single like.
                onProfileLikesEvent.invoke(null, ProfileLikesEvent.OnScrolledToBottom)
            }
        }

        if (userLikesState.isLoading) {
            // Spanning maxLineSpan makes this item fill the whole row, whatever the column count.
            item(span = { GridItemSpan(maxLineSpan) }) {

            }
        }
    }
}
