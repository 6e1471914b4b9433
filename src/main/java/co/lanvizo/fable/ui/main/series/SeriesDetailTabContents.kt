/*
 * Builds the lazy-list rows for the series detail tabs. Every tab's rows are always added to the
 * list, and each is wrapped in AnimatedVisibility so it shows only while its tab is selected. One
 * enter and one exit animation are chosen from transitionDirection and shared by all tabs, so the
 * leaving and arriving rows slide the same way. Events from the clubs and posts content go out
 * through the single onEvent callback. A null selectedTab shows no tab's rows.
 */
package co.lanvizo.fable.ui.main.series

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.fable.ui.main.book.posts.BookDetailPosts
import co.lanvizo.fable.ui.main.shared.posts.PostListState

fun LazyListScope.seriesDetailTabContents(
    series: BookSeries?,
    seasons: List<Book>,
    currentUserId: String,
    selectedTab: SeriesDetailTabItem?,
    clubSuggestions: ClubSuggestions,
    postsAboutBookState: PostListState,
    transitionDirection: Int,
    onEvent: (SeriesDetailEvent) -> Unit,
) {
    // Slide in the direction of the tab change; fade when there is no direction.
    val enter = when {
        // A positive direction starts the new content one full width to the right. For a
        // 400-pixel-wide row, it begins at x = 400 and slides to 0.
        transitionDirection > 0 -> {
            slideInHorizontally(initialOffsetX = { fullOffset -> fullOffset })
        }

        transitionDirection < 0 -> {
            slideInHorizontally(initialOffsetX = { fullOffset -> -fullOffset })
        }

        else -> {
            fadeIn()
        }
    }
    // Exit mirrors enter. With a positive direction, the old content moves from 0 to -400 in the
    // example above, leaving to the left while the new content comes in from the right.
    val exit = when {
        transitionDirection > 0 -> {
            slideOutHorizontally(targetOffsetX = { fullOffset -> -fullOffset })
        }

        transitionDirection < 0 -> {
            slideOutHorizontally(targetOffsetX = { fullOffset -> fullOffset })
        }

        else -> {
            fadeOut()
        }
    }
    item {
        AnimatedVisibility(
            visible = selectedTab == SeriesDetailTabItem.ABOUT,
            enter = enter,
            exit = exit,
        ) {
            SeriesDescriptionTab(
                series = series,
            )
        }
    }
    // Adds one row per season. An empty list adds no rows, so the seasons tab then shows nothing.
    seasons.forEach { season ->
        item {
            AnimatedVisibility(
                visible = selectedTab == SeriesDetailTabItem.SEASONS,
                enter = enter,
                exit = exit,
            ) {
                SeriesSeasonItem(
                    season = season,
                    onClick = {},
                )
            }
        }
    }
    // Gets the same visibility rule and the same enter and exit specs as the other tabs.
    suggestedClubsTabItems(
        visible = selectedTab == SeriesDetailTabItem.CLUBS,
        clubs = clubSuggestions,
        currentUserId = currentUserId,
        enter = enter,
        exit = exit,
        onEvent = onEvent,
    )
    item {
        AnimatedVisibility(
            visible = selectedTab == SeriesDetailTabItem.POSTS,
            enter = enter,
            exit = exit,
        ) {
            // Events on the whole list become PostsEvent, and events on a single activity become
            // PostItemEvent. Both are sent through onEvent.
            BookDetailPosts(
                state = postsAboutBookState,
                onEvent = { event -> onEvent(SeriesDetailEvent.PostsEvent(event)) },
                isSeriesPosts = true,
                onItemEvent = { activity, event ->
                    onEvent(SeriesDetailEvent.PostItemEvent(activity, event))
                },
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewSeriesDetailTabContents() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn {
            // With no seasons, ABOUT selected and zero direction, the preview shows only the
            // description, faded in.
            seriesDetailTabContents(
                series = testSeries(),
                seasons = emptyList(),
                currentUserId = "i-m-a-user",
                selectedTab = SeriesDetailTabItem.ABOUT,
                clubSuggestions = ClubSuggestions(),
                postsAboutBookState = PostListState(),
                transitionDirection = 0,
                onEvent = {},
            )
        }
    }
}
