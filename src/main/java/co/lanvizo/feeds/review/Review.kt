/*
 * Renders a feed activity whose subject is a book review inside the shared ActivityItem frame,
 * picking the body from the item's target. A club-book target gets a combined review-and-club box
 * that receives the raw dispatch function. Any other target, including null, gets a plain review
 * box whose click dispatches navigation to the full review view. The preview builds a sample
 * activity with a null target, so it shows only the plain-box branch.
 */
package co.lanvizo.feeds.review

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Emoji
import co.lanvizo.data.SpiceLevel
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.ActivityItem
import co.lanvizo.feeds.ActivityItemEvent
import co.lanvizo.feeds.ActivityItemHeaderState
import co.lanvizo.feeds.toHeaderState
import co.lanvizo.redux.FableNavigation

@Composable
internal fun Review(
    item: UserActivity,
    headerState: ActivityItemHeaderState,
    onEvent: (ActivityItemEvent) -> Unit,
    dispatch: (Any) -> Unit,
) {
    // This cast is unchecked, so a subject of any other ActivityObject kind throws
    // ClassCastException; callers must send only review activities here.
    val subject = item.subject as ActivityObject.ActivityBookReview

    ActivityItem(headerState = headerState, onEvent = onEvent) {
        item.target.let {
            // `it` is smart-cast in the club-book branch, and a null target falls through to else.
            when (it) {
                is ActivityObject.ActivityClubBook -> {
                    ReviewAndClubBox(
                        review = subject,
                        clubBook = it,
                        dispatch = dispatch,
                    )
                }
                else -> {
                    // The analytics origin is always NotificationCenter here, whatever screen
                    // actually shows the feed item.
                    ReviewBox(
                        review = subject,
                        onClick = {
                            dispatch(
                                FableNavigation.OpenBookReviewFullView(
                                    reviewId = subject.id,
                                    origin = AnalyticsOrigin.NotificationCenter,
                                )
                            )
                        },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
internal fun ReviewPreview() {
    // The sample has a null target, so the preview always takes the ReviewBox branch and never
    // shows the club layout.
    val item = getTestReviewUserActivity()
    // Both callbacks are empty lambdas, so header events and review clicks do nothing in the
    // preview.
    Review(item, item.toHeaderState(), {}, {})
}

/**
 * The sample review text is long on purpose, to exercise wrapping and overflow in the preview.
 */
internal fun getTestReviewUserActivity() = UserActivity(
    id = "1",
    type = "CreateReview",
    title = "Test Reader",
    body = "shared a review with a club",
    subject = ActivityObject.ActivityBookReview(
        id = "2",
        review = "Test review: a long review with no actual content. I'm just typing words at this point to " +
            "see how the text wrapping and overflow work (hopefully well!)",
        book = ActivityObject.ActivityBook(
            id = "3",
            title = "Book title",
            background_color = "#251C50",
        ),
        emoji_reaction = Emoji.BIG_SMILE,
        spiceLevel = SpiceLevel.SOME_SPICE,
        rating = "2.5",
        url = "https://books.example",
        attributes = emptyList(),
    ),
    target = null,
)
