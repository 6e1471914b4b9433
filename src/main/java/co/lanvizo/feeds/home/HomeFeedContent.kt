/*
 * Building blocks of the home feed list: loading, skeleton and all-caught-up placeholders, the
 * create icon, the streaks widget above the items, and the wrapper for a single feed item.
 * HomeFeedItem draws the imported item composable, renamed HomeFeedItemContent because the wrapper
 * has the same name. Once the caller's LazyListState reports the row as visible, it sends an
 * OnItemViewed event for that item. None of these composables hold state of their own.
 */
package co.lanvizo.feeds.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.data.UserActivity
import co.lanvizo.data.getRank
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.HomeFeedItemLoadingSkeleton
import co.lanvizo.feeds.home.item.HomeFeedItemState
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.feeds.home.streaks.widget.ReadingStreaksWidget
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.isItemVisible
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.feeds.home.item.HomeFeedItem as HomeFeedItemContent

/**
 * A row the height of the header with a small spinner; at the top of the list it sits under the
 * header, at the bottom it shows while the next page loads.
 */
@Composable
fun LoadingPlaceholder() {
    // The row is full width and grid8 tall, with the grid3 blue spinner centred inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(FableDimens.grid8),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(FableDimens.grid3),
            color = FableColors.blue
        )
    }
}

/**
 * Skeleton items shown while the first page loads.
 */
@Composable
fun EmptyPlaceholder() {
    HomeFeedItemLoadingSkeleton()
}

/**
 * End-of-feed row: the check icon and the caught-up text are centred together as one group, with
 * grid4 above and below.
 */
@Composable
fun AllCaughtUpPlaceholder() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FableDimens.grid4),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = co.lanvizo.feeds.R.drawable.ic_checkbox_caughtup),
            contentDescription = null,
            modifier = Modifier.size(FableDimens.grid3)
        )
        Text(
            text = stringResource(id = co.lanvizo.feeds.R.string.you_re_all_caught_up),
            modifier = Modifier.padding(start = FableDimens.grid1),
            color = FableColors.graphite,
            style = FableTextStyles.Body.M
        )
    }
}

@Composable
fun CreateOnFableIcon() {
    // The icon has a content description but no click handler; the button that holds it handles
    // the tap.
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_plus_white_24dp),
        contentDescription = stringResource(id = co.lanvizo.ui.R.string.create_on_fable),
        tint = FableColors.white
    )
}

/**
 * The reading streaks widget above the feed items.
 */
@Composable
fun HomeFeedTopContent(
    state: HomeFeedState,
    onReadingStreaksEvent: (ReadingStreakEvent) -> Unit
) {
    // The column spans the full width while the widget itself is inset by grid3 on each side.
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.padding(horizontal = FableDimens.grid3)) {
            ReadingStreaksWidget(state = state.readingStreaksState, onEvent = onReadingStreaksEvent)
        }
    }
}

/**
 * One feed row: the item itself, and a view event the first time its row is visible (the view
 * model tracks each id once).
 */
@Composable
fun HomeFeedItem(
    item: HomeFeedItemState,
    state: HomeFeedState,
    onItemEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
    onBookReviewCardEvent: (UserActivity, BookReviewCardEvent) -> Unit,
    listState: LazyListState,
    onEvent: (HomeFeedEvent) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        HomeFeedItemContent(
            state = item,
            recentlyUpdatedConnections = state.recentlyUpdatedConnections,
            onEvent = onItemEvent,
            onBookReviewCardEvent = onBookReviewCardEvent
        )
    }

    // Visibility is looked up with item.id, while the event below reports item.item.id.
    val isVisible by listState.isItemVisible(item.id)
    if (isVisible) {
        // The effect starts when the row turns visible. If the row scrolls out, the effect leaves
        // composition; when it comes back, the effect starts again, so the same item can be
        // reported more than once. Per the KDoc, the view model keeps one view per id.
        LaunchedEffect(item.id) {
            // When meta is missing, the event carries read = false and an empty data source list
            // instead of nulls.
            onEvent(
                HomeFeedEvent.OnItemViewed(
                    itemId = item.item.id,
                    itemType = item.item.type,
                    rank = item.item.getRank(),
                    read = item.item.meta?.read ?: false,
                    dataSource = item.item.meta?.datasource ?: emptyList()
                )
            )
        }
    }
}
