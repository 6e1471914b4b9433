/*
 * Renders one review as a rounded, tappable card laid out with ConstraintLayout. An optional
 * context menu sits in the top-end corner, the book cover is centred horizontally, the
 * rating-and-text block sits below the cover, and an optional emoji image sits across the cover's
 * bottom edge. The card handles no taps itself: each click (card, cover, text block, menu actions,
 * read more, book link) becomes a BookReviewCardEvent built from ids in state and is passed to
 * onEvent. Spoiler visibility belongs to the caller, which passes spoilerVisible down and receives
 * onSpoilerVisible back.
 */
package co.lanvizo.uiutils.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeastWrapContent
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf
import co.lanvizo.uiutils.BookCoverConstants
import co.lanvizo.uiutils.contentDescription
import co.lanvizo.uiutils.resource
import co.lanvizo.utils.parseAsColor
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Components:
 *1. [ReviewContextMenu]: a context menu with options to share or report a review
 *2. Book cover
 *3. [ReviewRatingAndText]
 *4. Optional emoji decoration
 *
 * Reads [state] and emits [BookReviewCardEvent]s through [onEvent].
 */
@Composable
fun BookReviewCard(
    state: BookReviewCardState,
    tags: List<String>,
    config: BookReviewCardConfig,
    onEvent: (BookReviewCardEvent) -> Unit,
    modifier: Modifier = Modifier,
    onSpoilerVisible: (() -> Unit)? = null,
    origin: AnalyticsOrigin = AnalyticsOrigin.Unknown,
    spoilerVisible: Boolean = false,
) {
    // A missing backgroundColor string and a null result from parseAsColor both fall back to
    // greyDark. The same colour is also passed to ReviewRatingAndText so its drawing can match the
    // card.
    val backgroundColor = state.backgroundColor?.parseAsColor()
        ?.let { Color(it) }
        ?: FableColors.Legacy.greyDark

    ConstraintLayout(
        modifier = modifier
            .wrapContentHeight()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(
                    size = FableDimens.grid2
                ),
            )
            .clickable(
                interactionSource = remember {
                    // remember keeps one interaction source across recompositions, so the ripple
                    // state survives redraws.
                    MutableInteractionSource()
                },
                indication = ripple(),
            ) {
                // Fires for taps on the card's free area. The cover (when clickable) and the text
                // block have their own clickable modifiers, which take their taps first.
                onEvent(
                    BookReviewCardEvent.OnReviewClick(
                        config = config,
                        reviewId = state.reviewId,
                        reviewUserId = state.reviewUserId,
                    ),
                )
            },
    ) {
        // All four refs are always created, even when the menu or emoji is not shown; an unused
        // ref has no effect on layout.
        val (menu, bookCoverRef, emojiRef, ratingAndTextRef) = createRefs()
        // When contextMenuOn is false, nothing is placed in the corner and neither menu event can
        // be emitted.
        if (config.contextMenuOn) {
            ReviewContextMenu(
                modifier = Modifier.constrainAs(menu) {
                    // Linking top and end pins the menu to the card's top-end corner.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                reviewUrl = state.reviewUrl,
                onShare = {
                    onEvent(
                        BookReviewCardEvent.OnShare(
                            imageUrl = state.reviewImage,
                            url = state.reviewUrl,
                            bookTitle = state.bookTitle,
                        )
                    )
                },
                onOpen = {
                    onEvent(
                        BookReviewCardEvent.OnContextMenuClick(reviewId = state.reviewId, origin)
                    )
                },
            )
        }
        // Each clickable child has its own interaction source, so a press on the cover does not
        // ripple the text block or the card.
        val bookCoverInteractionSource = remember {MutableInteractionSource()}
        // Height is fixed at 168dp and width follows from the aspect ratio. The 28dp offset moves
        // only where the cover is drawn. Constraints tied to bookCoverRef still use its un-offset
        // bounds.
        AsyncImage(
            modifier = Modifier
                .offset(y = 28.dp)
                .height(168.dp)
                .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                .clip(RoundedCornerShape(FableDimens.grid1))
                .constrainAs(bookCoverRef) {
                    // Linking both start and end to the parent centres the cover horizontally.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .appendIf(config.bookClickable) {
                    // The click is attached only when bookClickable is set; otherwise taps on the
                    // cover reach the card's OnReviewClick. The same OnBookClick is also sent by
                    // the text block's onBookTap.
                    clickable(interactionSource = bookCoverInteractionSource, indication = ripple()) {
                        onEvent(
                            BookReviewCardEvent.OnBookClick(
                                bookId = state.bookId,
                                config = config,
                                reviewId = state.reviewId,
                            ),
                        )
                    }
                },
            model = ImageRequest.Builder(LocalContext.current)
                .data(state.bookCoverImage)
                .placeholder(R.drawable.placeholder_book)
                .build(),
            contentDescription = state.bookTitle,
            contentScale = ContentScale.Crop,
        )
        val ratingAndTextInteractionSource = remember { MutableInteractionSource() }
        ReviewRatingAndText(
            modifier = Modifier
                .constrainAs(ratingAndTextRef) {
                    // The text block spans from the cover's bottom to the card's bottom.
                    top.linkTo(bookCoverRef.bottom)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints stretches the block into that span, and atLeastWrapContent
                    // keeps it no shorter than its content, so long text grows the card.
                    height = Dimension.fillToConstraints.atLeastWrapContent
                }
                .clickable(interactionSource = ratingAndTextInteractionSource, indication = ripple(bounded = false)) {
                    // The unbounded ripple can spread past the text block's bounds.
                    onEvent(
                        BookReviewCardEvent.OnRatingAndTextClick(
                            config,
                            state.reviewId,
                            state.reviewUserId
                        )
                    )
                },
            state = state,
            config = config,
            color = backgroundColor,
            onSpoilerVisible = { onSpoilerVisible?.invoke() },
            tags = tags,
            spoilersRevealed = spoilerVisible,
            level = state.spiceLevel,
            onBookTap = {
                onEvent(
                    BookReviewCardEvent.OnBookClick(
                        bookId = state.bookId,
                        config = config,
                        reviewId = state.reviewId
                    )
                )
            },
            onReadMoreClick = {
                onEvent(
                    BookReviewCardEvent.OnReadMore(
                        reviewId = state.reviewId,
                        reviewUserId = state.reviewUserId,
                    )
                )
            }
        )
        // The emoji is drawn only when a reaction is present. Its image and its accessibility
        // label both come from the reaction.
        state.emojiReaction?.let { reaction ->
            AsyncImage(
                modifier = Modifier
                    .size(FableDimens.grid8)
                    .constrainAs(emojiRef) {
                        // Linking both top and bottom to the cover's bottom centres the emoji
                        // vertically on that edge, so half of it overlaps the cover.
                        top.linkTo(bookCoverRef.bottom)
                        bottom.linkTo(bookCoverRef.bottom)
                        // Start and end links centre the emoji horizontally, in line with the
                        // cover.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                model = ImageRequest.Builder(LocalContext.current)
                    .data(reaction.resource())
                    .build(),
                contentDescription = stringResource(reaction.contentDescription()),
            )
        }
    }
}
