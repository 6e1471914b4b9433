/*
 * Adds a book detail screen's tab contents to a lazy list, with one item per tab that is always
 * present but only visible while its tab is selected. Each item wraps its content in
 * AnimatedVisibility, so changing selectedTab animates the old tab out and the new one in. The
 * sign of transitionDirection picks a horizontal slide or a fade. Events from each child are
 * wrapped in a matching BookDetailEvent and sent through the one onEvent callback. A preview
 * renders the contents inside a LazyColumn with the ABOUT tab selected.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.data.Book
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.fable.ui.main.book.posts.BookDetailPosts
import co.lanvizo.fable.ui.main.shared.posts.PostListState
import co.lanvizo.reviews.compact.CompactReviewList
import co.lanvizo.reviews.compact.CompactReviewState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Extension on LazyListScope, so it must be called from a lazy list's content block. With a null
 * selectedTab no comparison matches, and every tab is hidden.
 */
internal fun LazyListScope.bookDetailTabContents(
    book: Book,
    currentUserId: String,
    selectedTab: BookDetailTabItem?,
    reviewState: CompactReviewState,
    clubSuggestions: ClubSuggestions,
    similarBooks: List<Book>,
    postsAboutBookState: PostListState,
    transitionDirection: Int,
    showBookAndAuthorSeries: Boolean,
    onEvent: (BookDetailEvent) -> Unit,
) {
    // A positive direction brings the new tab in from the right: with a width of 400 it starts at
    // offset 400 and slides to 0. A negative direction brings it in from the left, and zero fades
    // it in.
    val enter = when {
        transitionDirection > 0 -> slideInHorizontally { it }
        transitionDirection < 0 -> slideInHorizontally { -it }
        else -> fadeIn()
    }
    // The exit offset has the opposite sign to the enter offset. For a positive direction the
    // outgoing tab leaves to the left while the new one arrives from the right.
    val exit = when {
        transitionDirection > 0 -> slideOutHorizontally { -it }
        transitionDirection < 0 -> slideOutHorizontally { it }
        else -> fadeOut()
    }

    // The item is added even while hidden, so AnimatedVisibility stays composed and can play the
    // exit animation when this tab is deselected.
    item {
        AnimatedVisibility(
            visible = selectedTab == BookDetailTabItem.ABOUT,
            enter = enter,
            exit = exit,
        ) {
            BookDescriptionTab(book, showBookAndAuthorSeries, onEvent)
        }
    }
    item {
        AnimatedVisibility(
            visible = selectedTab == BookDetailTabItem.REVIEWS,
            enter = enter,
            exit = exit,
        ) {
            // Review list events are wrapped in ReviewEvent before being forwarded.
            CompactReviewList(reviewState) { event ->
                onEvent(BookDetailEvent.ReviewEvent(event))
            }
        }
    }
    item {
        AnimatedVisibility(
            visible = selectedTab == BookDetailTabItem.POSTS,
            enter = enter,
            exit = exit,
        ) {
            BookDetailPosts(
                state = postsAboutBookState,
                onEvent = { event -> onEvent(BookDetailEvent.PostsEvent(event)) },
                onItemEvent = { item, event -> onEvent(BookDetailEvent.PostItemEvent(item, event)) },
            )
        }
    }
    item {
        AnimatedVisibility(
            visible = selectedTab == BookDetailTabItem.SIMILAR,
            enter = enter,
            exit = exit,
        ) {
            // The tapped index is ignored, and only the tapped book is reported as SimilarBookTap.
            BookGrid(
                similarBooks,
                Modifier.background(FableColors.white).padding(FableDimens.grid3)
            ) { _: Int, item ->
                onEvent(BookDetailEvent.SimilarBookTap(item))
            }
        }
    }
    // The clubs tab adds its own list items and receives the same enter and exit transitions as
    // the other tabs.
    suggestedClubsTabItems(
        visible = selectedTab == BookDetailTabItem.CLUBS,
        clubs = clubSuggestions,
        currentUserId = currentUserId,
        enter = enter,
        exit = exit,
        onEvent = onEvent
    )
}

/**
 * A zero transitionDirection gives fade transitions, and the review, club and post states are all
 * empty defaults.
 */
@Composable
fun PreviewBookDetailTabContents() {
    Column(Modifier.fillMaxWidth().wrapContentHeight()) {
        LazyColumn {
            bookDetailTabContents(
                book = testBook(),
                currentUserId = "i-m-a-user",
                selectedTab = BookDetailTabItem.ABOUT,
                reviewState = CompactReviewState(),
                clubSuggestions = ClubSuggestions(),
                similarBooks = listOf(),
                postsAboutBookState = PostListState(),
                transitionDirection = 0,
                showBookAndAuthorSeries = true,
                onEvent = { }
            )
        }
    }
}
