/*
 * Builds the review section of a profile lazy grid: a leading spacer, an optional GoodReads import
 * prompt, then either an empty-state message or one cell per review, followed by an optional
 * load-more button and a loading spinner. Each cell stacks a feed-style header, a review card and
 * a like/comment/share row. Row events are turned into BookReviewCardEvent values carrying the
 * review and the analytics origin, so the caller handles card and row interactions through one
 * callback. Load-more clicks go out through onReviewEvent instead. The header's state comes from a
 * BookReview extension that resolves its text with Android Resources.
 */
package co.lanvizo.fable.ui.main.profile.reviews

import android.content.res.Resources
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.fable.R
import co.lanvizo.feeds.home.item.HomeFeedItemHeader
import co.lanvizo.feeds.home.item.HomeFeedItemHeaderState
import co.lanvizo.goodreads.GoodReadsImportPrompt
import co.lanvizo.goodreads.GoodReadsPromptEvent
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LikeCommentShareEvent
import co.lanvizo.ui.views.LikeCommentShareRow
import co.lanvizo.ui.views.LikeCommentShareState
import co.lanvizo.uiutils.reviews.BookReviewCard
import co.lanvizo.uiutils.reviews.BookReviewCardConfig
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.BookReviewCardState
import co.lanvizo.uiutils.reviews.tags
import co.lanvizo.uiutils.reviews.ReviewEvent

/**
 * Not a composable itself: as a LazyGridScope extension it only registers grid items, and every
 * item uses GridItemSpan(maxLineSpan) so it fills the whole row whatever the grid's column count.
 */
fun LazyGridScope.ReviewListScreen(
    state: ReviewListState,
    onGoodReadsPromptEvent: (GoodReadsPromptEvent) -> Unit,
    onReviewEvent: (ReviewEvent) -> Unit,
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit,
    origin: AnalyticsOrigin = AnalyticsOrigin.PublicProfile,
) {
    // This spacer is always added first, before the prompt and before either the empty state or
    // the list.
    item(
        span = { GridItemSpan(maxLineSpan) },
    ) { Spacer(modifier = Modifier.height(8.dp)) }
    if (state.shouldShowGoodReadsImportPrompt) {
        item(
            span = { GridItemSpan(maxLineSpan) },
        ) {
            GoodReadsImportPrompt(
                onGoodReadsPromptEvent,
            )
        }
    }
    // The load-more button and the spinner sit inside the else branch, so they are only added when
    // there is at least one review; with an empty list, isLoading and isLoadMoreVisible have no
    // effect.
    if (state.reviews.isEmpty()) {
        item(
            span = { GridItemSpan(maxLineSpan) },
        ) { EmptyState() }
    } else {
        // Each review gets its own full-width item, and its index is used only to decide whether
        // the divider is drawn.
        state.reviews.forEachIndexed { index, bookReview ->
            item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                // showDivider is true for every review but the last. For example, with three
                // reviews lastIndex is 2, so indexes 0 and 1 get a divider and index 2 does not.
                BookReviewCell(
                    review = bookReview,
                    onCardEvent = {
                        onBookReviewCardEvent(bookReview, it)
                    },
                    onEvent = {
                        when (it) {
                            // Each row event maps to the matching BookReviewCardEvent built with
                            // this cell's review and the origin parameter. The caller therefore
                            // gets comment, like, long-press like and share through the same
                            // callback as card events.
                            LikeCommentShareEvent.OnCommentClicked -> {
                                onBookReviewCardEvent(
                                    bookReview,
                                    BookReviewCardEvent.OnReviewCommentClicked(
                                        review = bookReview,
                                        origin = origin,
                                    ),
                                )
                            }
                            LikeCommentShareEvent.OnLikeClicked -> {
                                onBookReviewCardEvent(
                                    bookReview,
                                    BookReviewCardEvent.OnReviewLikeClicked(
                                        review = bookReview,
                                        origin = origin,
                                    ),
                                )
                            }
                            LikeCommentShareEvent.OnLikeLongClicked -> {
                                onBookReviewCardEvent(
                                    bookReview,
                                    BookReviewCardEvent.OnReviewLikeLongClicked(
                                        review = bookReview,
                                        origin = origin,
                                    ),
                                )
                            }
                            LikeCommentShareEvent.OnShareClicked -> {
                                onBookReviewCardEvent(
                                    bookReview,
                                    BookReviewCardEvent.OnReviewShareClicked(
                                        review = bookReview,
                                        origin = origin,
                                    ),
                                )
                            }
                        }
                    },
                    showDivider = index < state.reviews.lastIndex,
                )
            }
        }
        if (state.isLoadMoreVisible) {
            item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                // Keyed on onReviewEvent, the click lambda stays the same object across
                // recompositions and is rebuilt only when the callback changes.
                TextButton(
                    onClick = remember(onReviewEvent) {
                        { onReviewEvent(ReviewEvent.OnLoadMoreClick) }
                    },
                    shape = RoundedCornerShape(FableDimens.grid1),
                    colors = ButtonDefaults.buttonColors(containerColor = FableColors.Legacy.white),
                    interactionSource = remember {
                        // Remembered inside the item, so each load-more button keeps one
                        // interaction source for as long as that item stays composed.
                        MutableInteractionSource()
                    },
                ) {
                    Text(text = stringResource(id = R.string.load_more))
                }
            }
        }
        // The spinner is a separate item after the load-more button, so both can show at once when
        // both flags are true.
        if (state.isLoading) {
            item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) { CircularProgressIndicator() }
            }
        }
    }
}

/**
 * Lays out one review vertically: header, card and action row, with grid-sized spacers between
 * them and an optional divider at the bottom.
 */
@Composable
private fun BookReviewCell(
    review: BookReview,
    onCardEvent: (BookReviewCardEvent) -> Unit,
    onEvent: (LikeCommentShareEvent) -> Unit,
    showDivider: Boolean,
) {
    // Resources come from the current context because the header state resolves its "reviewed"
    // text to a plain string while building the state.
    val resources = LocalContext.current.resources
    Column(modifier = Modifier) {
        // The header's trailing lambda is left empty, so nothing runs when it is invoked.
        HomeFeedItemHeader(
            itemId = review.id,
            state = review.toHeaderFeedItemHeaderState(resources),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = FableDimens.grid3),
        ) {
            // No action needed here
        }
        Spacer(modifier = Modifier.height(FableDimens.grid1))
        // The card is limited to between 280 and 600 dp tall. Its own events carry
        // AnalyticsOrigin.PublicProfile, while the row events built in ReviewListScreen use the
        // origin argument.
        BookReviewCard(
            state = BookReviewCardState.from(review),
            tags = review.tags(),
            config = BookReviewCardConfig.Profile,
            onEvent = onCardEvent,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3)
                .heightIn(min = 280.dp, max = 600.dp),
            origin = AnalyticsOrigin.PublicProfile,
        )
        Spacer(modifier = Modifier.height(FableDimens.grid1))
        // The state is built positionally from whether the user liked the review, the comment
        // count and the like count, with the last argument fixed to true.
        LikeCommentShareRow(
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            state = LikeCommentShareState(
                review.user_liked,
                review.counters.comments,
                review.counters.likes,
                true,
            ),
            onEvent = onEvent,
        )
        Spacer(modifier = Modifier.height(FableDimens.grid3))
        // The divider and its extra spacer are drawn only between reviews, so the last cell ends
        // after the grid3 spacer above.
        if (showDivider) {
            HorizontalDivider(
                color = FableColors.silverGrey,
            )
            Spacer(modifier = Modifier.height(FableDimens.grid3))
        }
    }
}

@Composable
private fun EmptyState() {
    // Centred full-width row with vertical padding. It holds the empty-reviews message that is
    // shown instead of any review cells.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FableDimens.grid3),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(id = R.string.empty_book_reviews),
        )
    }
}

/**
 * A null display_name or book title becomes an empty string, and getCreatedAt() is shown through its
 * toString form.
 */
fun BookReview.toHeaderFeedItemHeaderState(resources: Resources) = HomeFeedItemHeaderState(
    actorId = user.id,
    actorImageUrl = user.pic_resize,
    createdAt = getCreatedAt().toString(),
    title = user.display_name ?: "",
    body = TextResource.fromStringId(
        id = R.string.reviewed,
        formatArgs = *arrayOf(book.title ?: ""),
    ).asString(resources),
    null,
    null,
    false,
    false,
    false,
)
