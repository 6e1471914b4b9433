/*
 * Shows one book review in a white card with 16dp rounded corners, stacking a header, the review
 * card and an optional action button in a column that scrolls vertically. The screen keeps no
 * state of its own: all content comes from ReviewFullViewState, and every interaction goes up
 * through two callbacks. Header and action-button events go to onEvent, and review-card events go
 * to a callback that also receives the shown review. When the state has no review, an empty card
 * with the same shape, colour and width rules is drawn instead. Two previews render the phone and
 * tablet cases.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.ModeratorType
import co.lanvizo.reviews.R
import co.lanvizo.reviews.ReviewActionButton
import co.lanvizo.reviews.ReviewFullViewEvent
import co.lanvizo.reviews.ReviewFullViewHeader
import co.lanvizo.reviews.ReviewFullViewState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.testBookReview
import co.lanvizo.uiutils.reviews.BookReviewCard
import co.lanvizo.uiutils.reviews.BookReviewCardConfig
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.BookReviewCardState
import co.lanvizo.uiutils.reviews.ReviewEvent
import co.lanvizo.uiutils.reviews.tags

/**
 * On tablets the card gets 130dp of horizontal padding on each side, and on phones it gets none,
 * so it spans the full width.
 */
@Composable
fun BookReviewFullViewScreen(
    state: ReviewFullViewState,
    onEvent: (ReviewEvent) -> Unit,
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit,
) {
    // The let block returns Unit, which is never null, so the empty card after the elvis is drawn
    // only when state.review is null.
    state.review?.let { bookReview ->
        Card(
            modifier = Modifier
                .padding(horizontal = (if (state.isTablet) 130.dp else 0.dp))
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = FableColors.Legacy.white)
        ) {
            // The padding is applied after verticalScroll, so the grid3 and grid6 insets sit
            // inside the scrolled content and scroll with it, rather than staying fixed around it.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        horizontal = FableDimens.grid3,
                        vertical = FableDimens.grid6
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ReviewFullViewHeader(
                    state,
                    bookReview,
                    onEvent
                )
                // The card's onEvent closes over bookReview, so the parent learns which review
                // each BookReviewCardEvent came from without the card itself knowing about the
                // review.
                BookReviewCard(
                    state = BookReviewCardState.from(bookReview),
                    tags = bookReview.tags(),
                    config = BookReviewCardConfig.FullView,
                    onEvent = { event ->
                        onBookReviewCardEvent(bookReview, event)
                    },
                    modifier = Modifier.wrapContentHeight(),
                    origin = AnalyticsOrigin.ReviewDetails,
                )
                // The button appears if either flag allows it. For example, showActionButton false
                // with isReadOnly true hides it, while isReadOnly false shows it even when
                // showActionButton is false.
                if (state.showActionButton || !state.isReadOnly) {
                    // The label is always resolved from actionButtonTextId. A click sends
                    // actionButtonEvent to onEvent only when that event is non-null; otherwise the
                    // click does nothing.
                    ReviewActionButton(
                        modifier = Modifier.padding(top = FableDimens.grid4),
                        text = stringResource(state.actionButtonTextId),
                        onClick = {
                            state.actionButtonEvent?.let { event ->
                                onEvent(event)
                            }
                        }
                    )
                }
            }
        }
    } ?: Card(
        modifier = Modifier
            .padding(horizontal = (if (state.isTablet) 130.dp else 0.dp))
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = FableColors.Legacy.white)
    ) {}
}

@Preview
@Composable
fun BookReviewFullViewPhonePreview() {
    // The phone preview places the card at the bottom of the screen, while the tablet preview
    // centres it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        BookReviewFullViewScreen(
            ReviewFullViewState(
                review = testBookReview(),
                isTablet = false,
                isReadOnly = true,
                clubModType = ModeratorType.MODERATOR,
                headerTextId = R.string.users_review,
                showActionButton = false,
                actionButtonTextId = R.string.create_your_own_action,
                actionButtonEvent = ReviewFullViewEvent.CreateYourOwnEvent
            ),
            {},
            { _: BookReview, _: BookReviewCardEvent ->
            })
    }
}

@Preview
@Composable
fun BookReviewFullViewTabletPreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Here both flags enable the button, so the Edit label is shown, and a click would send
        // ReviewFullViewEvent.EditEvent to the no-op callback.
        BookReviewFullViewScreen(
            ReviewFullViewState(
                review = testBookReview(),
                isTablet = true,
                isReadOnly = false,
                headerTextId = R.string.your_review,
                showActionButton = true,
                actionButtonTextId = R.string.edit_action,
                actionButtonEvent = ReviewFullViewEvent.EditEvent
            ),
            {},
            { _: BookReview, _: BookReviewCardEvent ->
            })
    }
}
