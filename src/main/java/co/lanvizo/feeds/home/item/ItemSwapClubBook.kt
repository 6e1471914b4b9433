/*
 * Renders a home-feed card for a club book swap: a tinted band with the previous and new book
 * covers tilted against each other, then the club title and an optional description. The function
 * casts the activity's subject to ActivityClubBook to get both books. The separately passed club
 * supplies the title, the description and the id. The card and both covers report the same
 * OnClubClick event with that club id through onEvent. Two previews render the card, one with long
 * club text and one with a short title.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.UserActivity
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.BookCoverBanner
import co.lanvizo.uiutils.BookCoverWithBanner
import co.lanvizo.uiutils.bookCoverAspectRatio

// Club book swap: the book covers, the club title, and the description
//
// +----------------------------+
// |        (book covers)       |
// +----------------------------+
// | Title                      |
// | Description                |
// +----------------------------+

private const val BOOK_AREA_ASPECT_RATIO = 1.9f

/**
 * Angle in degrees; the past cover is rotated by its negative and the new cover by its positive
 * value, so the two lean away from each other.
 */
private const val BOOK_COVER_TILT = 8f

/**
 * Passed as dimAlpha to the past cover only; the new cover gets no dim value.
 */
private const val PAST_BOOK_COVER_DIM = 0.4f

/**
 * item.subject must be an ActivityObject.ActivityClubBook, because the unchecked `as` cast in the
 * cover box throws ClassCastException for any other subject.
 */
@Composable
fun ItemSwapClubBook(
    item: UserActivity,
    club: ActivityObject.ActivityClub,
    modifier: Modifier = Modifier,
    onEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
) {
    // Padding comes before background, so the outer gaps stay untinted. clip follows background so
    // the click ripple is also held to the rounded shape. The cover box below takes its height
    // from the width: 380dp wide divided by 1.9 gives a 200dp band.
    Column(
        modifier = modifier
            .padding(horizontal = FableDimens.grid3)
            .padding(bottom = FableDimens.grid1)
            .fillMaxWidth()
            .background(
                color = FableColors.PearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid2),
            )
            .clip(RoundedCornerShape(FableDimens.grid2))
            .clickable { onEvent(item, HomeFeedItemEvent.OnClubClick(club.id)) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Swap visual
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(BOOK_AREA_ASPECT_RATIO)
                .background(FableColors.PearlUltraLight)
                .clip(RectangleShape),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The book covers

            val book = item.subject as ActivityObject.ActivityClubBook

            // Each book is converted by toFableBook with the club-book as implicit receiver. A
            // null book or previous_book stays null in the pair, and the matching cover is then
            // not drawn.
            val (newBook, pastBook) =
                book.book?.let { with(book) { it.toFableBook() } } to book.previous_book?.let { with(book) { it.toFableBook() } }

            // The past cover is drawn before the new one, so where they overlap the new cover sits
            // on top. Both start at the Box's BottomCenter. This one is moved grid6 left and
            // grid4pt5 down; absoluteOffset ignores layout direction, so it stays on the left in
            // right-to-left locales.
            pastBook?.let {
                BookCoverWithBanner(
                    book = it,
                    modifier = Modifier
                        .width(FableDimens.grid14)
                        .bookCoverAspectRatio()
                        .absoluteOffset(
                            x = -FableDimens.grid6, y = FableDimens.grid4pt5,
                        )
                        .rotate(
                            degrees = -BOOK_COVER_TILT,
                        ),
                    banner = BookCoverBanner.Past,
                    cornerRadius = 6.dp,
                    dimAlpha = PAST_BOOK_COVER_DIM,
                    onClick = {
                        onEvent(item, HomeFeedItemEvent.OnClubClick(club.id))
                    },
                )
            }

            // The new cover is shifted grid5pt5 right but only grid2 down, so it sits higher than
            // the past cover. Tapping it sends the same club event as the card rather than a book
            // event.
            newBook?.let {
                BookCoverWithBanner(
                    book = it,
                    modifier = Modifier
                        .width(FableDimens.grid14)
                        .bookCoverAspectRatio()
                        .absoluteOffset(
                            x = FableDimens.grid5pt5, y = FableDimens.grid2,
                        )
                        .rotate(
                            degrees = BOOK_COVER_TILT,
                        ),
                    banner = BookCoverBanner.New,
                    cornerRadius = 6.dp,
                    onClick = {
                        onEvent(item, HomeFeedItemEvent.OnClubClick(club.id))
                    },
                )
            }
        }

        // Club title
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = FableDimens.grid2, bottom = FableDimens.grid1)
                .padding(horizontal = FableDimens.grid2pt5),
            text = club.title,
            color = FableColors.Graphite,
            style = FableTextStyles.Headers.S,
            textAlign = TextAlign.Start,
        )

        // An empty about_us omits the text and its padding entirely, so the card ends with the
        // title's bottom padding followed by the spacer.
        if (club.about_us.isNotEmpty()) {
            // Club description
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = FableDimens.grid1)
                    .padding(horizontal = FableDimens.grid2pt5),
                text = club.about_us,
                color = FableColors.Graphite,
                style = FableTextStyles.Body.M,
                textAlign = TextAlign.Start,
            )
        }

        // The fixed bottom gap is present whether or not the description is shown.
        Spacer(modifier = Modifier.height(FableDimens.grid1pt5))
    }
}

/**
 * Both previews pass both books, so both covers always appear in them.
 */
@Preview
@Composable
fun PreviewItemSwapClubBookFull() {
    // The long title and about_us here exercise wrapping of both texts.
    val club = ActivityObject.ActivityClub(
        id = "a",
        title = "Here's a long title to test wrapping of the title",
        about_us = "Bar and another bit of long text for testing how this will wrap in the case of an overly long sentence hey have you ever thought about mooses and why they're not called meeses?",
    )

    ItemSwapClubBook(
        item = UserActivity(
            id = "1",
            type = "CreateClubBook",
            subject = ActivityObject.ActivityClubBook(
                id = "x",
                club = club,
                previous_book = ActivityObject.ActivityBook(
                    id = "b",
                    title = "Beautiful Bovines",
                ),
                book = ActivityObject.ActivityBook(
                    id = "a",
                    title = "Amazing Aardvarks",
                ),
            ),
        ),
        club = club,
        onEvent = { _, _ -> },
    )
}

/**
 * The club here is built from id and title only, so whether the description shows depends on
 * ActivityClub's default for about_us.
 */
@Preview
@Composable
fun PreviewItemSwapClubBookPartial() {
    val club = ActivityObject.ActivityClub(
        id = "a",
        title = "Foo",
    )

    ItemSwapClubBook(
        item = UserActivity(
            id = "1",
            type = "CreateClubBook",
            subject = ActivityObject.ActivityClubBook(
                id = "x",
                club = club,
                previous_book = ActivityObject.ActivityBook(
                    id = "b",
                    title = "Beautiful Bovines",
                ),
                book = ActivityObject.ActivityBook(
                    id = "a",
                    title = "Amazing Aardvarks",
                ),
            ),
        ),
        club = club,
        onEvent = { _, _ -> },
    )
}
