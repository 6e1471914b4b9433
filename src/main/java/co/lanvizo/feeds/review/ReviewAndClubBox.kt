/*
 * Draws a bordered, fixed-height card that stacks a review preview above a row for a club and its
 * book. Both children send their actions through the caller's single dispatch callback. The
 * preview function builds sample review and club data to render the card with a no-op dispatch.
 */
package co.lanvizo.feeds.review

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * The caller supplies the review, the club-book pairing and the dispatch callback; the card keeps
 * no state of its own.
 */
@Composable
fun ReviewAndClubBox(
    review: ActivityObject.ActivityBookReview,
    clubBook: ActivityObject.ActivityClubBook,
    dispatch: (Any) -> Unit,
) {
    // The height is fixed at grid20 and padding is set on the top and sides only, so the bottom is
    // not padded.
    Column(
        modifier = Modifier
            .height(FableDimens.grid20)
            .fillMaxWidth()
            .border(1.dp, FableColors.Legacy.mediumLight, RoundedCornerShape(FableDimens.grid1))
            .padding(start = 12.dp, top = 12.dp, end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A tap opens the review's full view, tagged with the NotificationCenter origin.
        ReviewBox(
            review = review,
            backgroundColor = FableColors.Legacy.greyLight,
            onClick = {
                dispatch(
                    FableNavigation.OpenBookReviewFullView(
                        reviewId = review.id,
                        origin = AnalyticsOrigin.NotificationCenter
                    )
                )
            },
        )
        // These casts assume the club and book are these concrete types; any other subtype throws
        // ClassCastException.
        val club = clubBook.club as ActivityObject.ActivityClub
        val book = clubBook.book as ActivityObject.ActivityBook
        // A null book title is passed as an empty string. ClubRow gets the same dispatch, so its
        // actions reach the same handler as the review tap.
        ClubRow(
            clubId = club.id,
            clubTitle = club.title,
            clubTheme = club.theme,
            isJoined = club.is_member,
            bookCover = book.cover_image,
            bookTitle = book.title ?: "",
            origin = AnalyticsOrigin.ActivityFeed,
            modifier = Modifier.padding(top = FableDimens.grid1),
            dispatch = dispatch,
        )
    }
}

@Preview
@Composable
fun ReviewAndClubBoxPreview() {
    // The sample activity's subject is cast to a book review, so the helper must return a review
    // activity.
    val review = getTestReviewUserActivity().subject as ActivityObject.ActivityBookReview
    val book = ActivityObject.ActivityBook(
        id = "1",
        cover_image = "",
        background_color = "#9AE2BF",
    )
    val clubBook = ActivityObject.ActivityClubBook(
        id = "1",
        club = ActivityObject.ActivityClub(
            id = "1",
            title = "Test Club Title",
            is_member = false,
        ),
        book = book,
    )
    // Dispatch does nothing here, so taps in the preview have no effect.
    ReviewAndClubBox(
        review = review,
        clubBook = clubBook,
        dispatch = {},
    )
}
