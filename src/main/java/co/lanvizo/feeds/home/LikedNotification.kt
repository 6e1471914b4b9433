/*
 * Renders a notification that someone liked a review, post, list or reading log. LikedNotification
 * puts its content inside ActivityItem with the header state and event callback it is given. It
 * picks the content box from the runtime type of item.target. Every box reports its click as
 * ActivityItemEvent.OnRootClick, so the caller handles all of them the same way. Three Showkase
 * previews build sample UserActivity values from the getTest functions, derive their headers with
 * toHeaderState and pass a no-op event handler.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Emoji
import co.lanvizo.data.SpiceLevel
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.ActivityItem
import co.lanvizo.feeds.ActivityItemEvent
import co.lanvizo.feeds.ActivityItemHeaderState
import co.lanvizo.feeds.home.post.PostBox
import co.lanvizo.feeds.home.post.ReadingLogBox
import co.lanvizo.feeds.review.ReviewBox
import co.lanvizo.feeds.toHeaderState
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * The header state is a separate parameter rather than being built from item, so the caller
 * decides what the header shows. The previews below build it with item.toHeaderState().
 */
@Composable
fun LikedNotification(
    item: UserActivity,
    headerState: ActivityItemHeaderState,
    onEvent: (ActivityItemEvent) -> Unit
) {
    ActivityItem(
        headerState = headerState,
        onEvent = onEvent,
    ) {
        // Binding item.target to a local val lets each branch smart-cast it to the matched
        // subtype. Any other target type hits the empty else branch, so ActivityItem is drawn with
        // no content box. ReadingLogBox is the only box that also receives the whole item.
        when (val target = item.target) {
            is ActivityObject.ActivityBookReview -> ReviewBox(
                review = target,
                onClick = {
                    onEvent(ActivityItemEvent.OnRootClick)
                },
            )
            is ActivityObject.ActivityUserPost -> PostBox(
                post = target,
                onClick = {
                    onEvent(ActivityItemEvent.OnRootClick)
                },
            )
            is ActivityObject.ActivityBookList -> ListBox(
                list = target,
                onClick = {
                    onEvent(ActivityItemEvent.OnRootClick)
                },
            )
            is ActivityObject.ActivityReadingProgressLog -> ReadingLogBox(
                item = item,
                post = target,
                onClick = {
                    onEvent(ActivityItemEvent.OnRootClick)
                },
            )
            else -> {}
        }
    }
}

/**
 * The name and group here match the "Liked Review" ShowkaseBrowserComponent entry, which calls
 * this function to render the preview.
 */
@ShowkaseComposable(name = "Liked Review", group = "NotificationCenter")
@Composable
fun LikedReviewNotificationPreview() {
    // The same sample activity supplies both the item and, through toHeaderState, the header, so
    // the two stay consistent.
    val likedReviewUserActivity = getTestLikedReviewUserActivity()

    LikedNotification(
        item = likedReviewUserActivity,
        headerState = likedReviewUserActivity.toHeaderState(),
        onEvent = {},
    )
}

@ShowkaseComposable(name = "Liked Post", group = "NotificationCenter")
@Composable
fun LikedPostNotificationPreview() {
    val likedPostUserActivity = getTestLikedPostUserActivity()

    LikedNotification(
        item = likedPostUserActivity,
        headerState = likedPostUserActivity.toHeaderState(),
        onEvent = {},
    )
}

@ShowkaseComposable(name = "Liked List", group = "NotificationCenter")
@Composable
fun LikedListNotificationPreview() {
    val likedListUserActivity = getTestLikedListUserActivity()

    LikedNotification(
        item = likedListUserActivity,
        headerState = likedListUserActivity.toHeaderState(),
        onEvent = {},
    )
}

/**
 * Sample liked-review activity for the preview. Its review text is long enough to test wrapping
 * and overflow. Its subject is a reaction with an empty name, and its note id "2" matches the
 * target id.
 */
fun getTestLikedReviewUserActivity() = UserActivity(
    id = "1",
    type = "HomeFeedLiked",
    title = "Jamie Doe",
    body = "liked your review",
    target = ActivityObject.ActivityBookReview(
        id = "2",
        review = "Test review: a long review with no actual content. I'm just typing words at this point to see how the text wrapping and overflow work (hopefully well!)",
        emoji_reaction = Emoji.BIG_SMILE,
        spiceLevel = SpiceLevel.SOME_SPICE,
        rating = "3.5",
        url = "https://books.example",
        book = ActivityObject.ActivityBook(
            id = "3",
            title = "Book title",
            background_color = "#251C50",
        ),
        attributes = listOf(),
    ),
    subject = ActivityObject.ActivityReaction(
        name = "",
        message = ActivityObject.ActivityNote(
            id = "2",
        )
    ),
)

/**
 * Sample liked-post activity with one attached book and no image. Its body runs past three lines,
 * so the preview shows how the text overflows.
 */
fun getTestLikedPostUserActivity() = UserActivity(
    id = "1",
    type = "HomeFeedLiked",
    title = "Jamie Doe",
    body = "liked your post",
    target = ActivityObject.ActivityUserPost(
        id = "2",
        body = "I made this post about a book! Gonna make it at least a paragraph long so I can preview what this looks like when it overflows to more than three full lines of text.",
        books = listOf(
            ActivityObject.ActivityBook(
                id = "3",
                title = "Book title",
                background_color = "#251C50",
            )
        ),
        contains_spoilers = false,
        source = "https://books.example",
        image = null,
        url = "",
    ),
    subject = ActivityObject.ActivityReaction(
        name = "",
        message = ActivityObject.ActivityNote(
            id = "2",
        )
    ),
)

/**
 * Sample liked-list activity with a cover image URL and a count of 123. Its target is an
 * ActivityBookList, so LikedNotification renders it in ListBox.
 */
fun getTestLikedListUserActivity() = UserActivity(
    id = "1",
    type = "HomeFeedLiked",
    title = "Jamie Doe",
    body = "liked your list",
    target = ActivityObject.ActivityBookList(
        id = "2",
        name = "Magic Fantasy Unicorn Glitter List",
        cover_image = "https://cdn.books.example/book_list_covers/0c855727-8216-4c63-aca7-df00d63b3351.jpg",
        count = 123,
        background_color = "#251C50",
        url = "https://books.example",
    ),
    subject = ActivityObject.ActivityReaction(
        name = "",
        message = ActivityObject.ActivityNote(
            id = "2",
        )
    ),
)
