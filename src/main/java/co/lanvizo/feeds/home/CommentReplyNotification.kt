/*
 * Renders a notification about a comment or reply on the user's content by placing a box chosen
 * for the target type inside the shared ActivityItem frame. CommentReplyNotification picks the box
 * from the runtime type of the activity's target, and every box reports its click to the caller as
 * the same OnRootClick event. Each preview composable builds a fixed UserActivity from one of the
 * internal sample factories, derives the header with toHeaderState and passes a handler that does
 * nothing. The three named previews in the NotificationCenter group are the ones the package's
 * Showkase browser components invoke. Within each review, post or list pair, the factories differ
 * only in the body text and in whether the subject note carries an in_reply_to reference.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Emoji
import co.lanvizo.data.ReplyTo
import co.lanvizo.data.SpiceLevel
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.ActivityItem
import co.lanvizo.feeds.ActivityItemEvent
import co.lanvizo.feeds.ActivityItemHeaderState
import co.lanvizo.feeds.toHeaderState
import co.lanvizo.feeds.home.post.PostBox
import co.lanvizo.feeds.home.post.ReadingLogBox
import co.lanvizo.feeds.review.ReviewBox

/**
 * The header is passed in separately from item rather than derived here, so a caller could supply
 * a header that does not match item; the previews build it with item.toHeaderState(). The same
 * onEvent is handed to ActivityItem and also receives the OnRootClick events raised by the boxes
 * below.
 */
@Composable
fun CommentReplyNotification(
    item: UserActivity,
    headerState: ActivityItemHeaderState,
    onEvent: (ActivityItemEvent) -> Unit,
) {
    ActivityItem(headerState = headerState, onEvent = onEvent) {
        // Dispatch is on the runtime type of target, and the when smart-casts target for each
        // branch. Reviews, user posts, book lists and reading progress logs each get their own
        // box. Any other target type emits the ActivityItem frame with no inner box.
        when (val target = item.target) {
            is ActivityObject.ActivityBookReview -> {
                // Every branch turns its click into the same OnRootClick event, so the event alone
                // does not tell the caller which kind of target was tapped.
                ReviewBox(
                    review = target,
                    onClick = { onEvent(ActivityItemEvent.OnRootClick) },
                )
            }

            is ActivityObject.ActivityUserPost -> {
                PostBox(
                    post = target,
                    onClick = { onEvent(ActivityItemEvent.OnRootClick) },
                )
            }

            is ActivityObject.ActivityBookList -> {
                ListBox(
                    list = target,
                    onClick = { onEvent(ActivityItemEvent.OnRootClick) },
                )
            }

            is ActivityObject.ActivityReadingProgressLog -> {
                // ReadingLogBox is the only box that also receives the whole item as well as the
                // smart-cast target.
                ReadingLogBox(
                    item = item,
                    post = target,
                    onClick = { onEvent(ActivityItemEvent.OnRootClick) },
                )
            }

            else -> Unit
        }
    }
}

/**
 * The name and group here match the componentName and group of the Showkase entry that calls this
 * function, so a rename on one side leaves the two out of step.
 */
@Preview(name = "Comment on Review Notification", group = "NotificationCenter")
@Composable
fun CommentReviewNotificationPreview() {
    val item = getTestCommentReviewUserActivity()

    // The handler ignores every event, so clicks have no effect in the preview.
    CommentReplyNotification(
        item = item,
        headerState = item.toHeaderState(),
        onEvent = {},
    )
}

/**
 * This preview has no name or group, and it shows the reply variant whose subject points back at
 * the review through in_reply_to.
 */
@Preview
@Composable
fun ReplyReviewNotificationPreview() {
    val item = getTestReplyReviewUserActivity()

    CommentReplyNotification(
        item = item,
        headerState = item.toHeaderState(),
        onEvent = {},
    )
}

@Preview(name = "Comment on Post Notification", group = "NotificationCenter")
@Composable
fun CommentPostNotificationPreview() {
    val item = getTestCommentPostUserActivity()

    CommentReplyNotification(
        item = item,
        headerState = item.toHeaderState(),
        onEvent = {},
    )
}

@Preview
@Composable
fun ReplyPostNotificationPreview() {
    val item = getTestReplyPostUserActivity()

    CommentReplyNotification(
        item = item,
        headerState = item.toHeaderState(),
        onEvent = {},
    )
}

@Preview(name = "Comment on Book List Notification", group = "NotificationCenter")
@Composable
fun CommentListNotificationPreview() {
    val item = getTestCommentListUserActivity()

    CommentReplyNotification(
        item = item,
        headerState = item.toHeaderState(),
        onEvent = {},
    )
}

@Preview
@Composable
fun ReplyListNotificationPreview() {
    val item = getTestReplyListUserActivity()

    CommentReplyNotification(
        item = item,
        headerState = item.toHeaderState(),
        onEvent = {},
    )
}

/**
 * Provides fixed sample data for previews. The subject note carries no in_reply_to, which is the
 * only structural difference from the reply factory below, apart from the body text.
 */
internal fun getTestCommentReviewUserActivity() = UserActivity(
    id = "1",
    type = "UserComment",
    title = "Sam Reader",
    body = "commented on your review",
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
        attributes = emptyList(),
    ),
    subject = ActivityObject.ActivityNote(
        id = "",
        name = "",
    )
)

/**
 * Uses the same review target as the comment factory. Only the body text and the subject's
 * in_reply_to reference, with type CreateReview, differ.
 */
internal fun getTestReplyReviewUserActivity() = UserActivity(
    id = "1",
    type = "UserComment",
    title = "Sam Reader",
    body = "replied to your comment",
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
        attributes = emptyList(),
    ),
    subject = ActivityObject.ActivityNote(
        id = "",
        name = "",
        in_reply_to = ReplyTo(id = "1", type = "CreateReview"),
    )
)

/**
 * The second, fourth and fifth ActivityUserPost arguments are positional, so they bind by
 * constructor order. Reordering that constructor's parameters would shift these values to other
 * parameters with no change here.
 */
internal fun getTestCommentPostUserActivity() = UserActivity(
    id = "1",
    type = "UserComment",
    title = "Sam Reader",
    body = "commented on your post",
    target = ActivityObject.ActivityUserPost(
        id = "2",
        "",
        body = "I made this post about a book! Gonna make it at least a paragraph long so I can preview what this looks like when it overflows to more than three full lines of text.",
        null,
        false,
        books = listOf(
            ActivityObject.ActivityBook(
                id = "3",
                title = "Book title",
                background_color = "#251C50",
            ),
        ),
        url = "https://books.example",
    ),
    subject = ActivityObject.ActivityNote(
        id = "",
        name = "",
    )
)

/**
 * Mirrors the comment-on-post factory, with a reply body and an in_reply_to of type CreatePost on
 * the subject.
 */
internal fun getTestReplyPostUserActivity() = UserActivity(
    id = "1",
    type = "UserComment",
    title = "Sam Reader",
    body = "replied to your comment",
    target = ActivityObject.ActivityUserPost(
        id = "2",
        "",
        body = "I made this post about a book! Gonna make it at least a paragraph long so I can preview what this looks like when it overflows to more than three full lines of text.",
        null,
        false,
        books = listOf(
            ActivityObject.ActivityBook(
                id = "3",
                title = "Book title",
                background_color = "#251C50",
            ),
        ),
        url = "https://books.example",
    ),
    subject = ActivityObject.ActivityNote(
        id = "",
        name = "",
        in_reply_to = ReplyTo(id = "1", type = "CreatePost"),
    )
)

/**
 * Builds a book-list target with count 123, a remote cover image URL and the same background
 * colour as the other samples. The subject has no in_reply_to.
 */
internal fun getTestCommentListUserActivity() = UserActivity(
    id = "1",
    type = "UserComment",
    title = "Sam Reader",
    body = "commented on your list",
    target = ActivityObject.ActivityBookList(
        id = "2",
        name = "Magic Fantasy Unicorn Glitter List",
        cover_image = "https://cdn.books.example/book_list_covers/0c855727-8216-4c63-aca7-df00d63b3351.jpg",
        count = 123,
        background_color = "#251C50",
        url = "https://books.example",
    ),
    subject = ActivityObject.ActivityNote(
        id = "",
        name = "",
    )
)

/**
 * This is the reply variant of the list factory. Its in_reply_to type is AddToBookList, whereas
 * the review and post replies use a Create type.
 */
internal fun getTestReplyListUserActivity() = UserActivity(
    id = "1",
    type = "UserComment",
    title = "Sam Reader",
    body = "replied to your comment",
    target = ActivityObject.ActivityBookList(
        id = "2",
        name = "Magic Fantasy Unicorn Glitter List",
        cover_image = "https://cdn.books.example/book_list_covers/0c855727-8216-4c63-aca7-df00d63b3351.jpg",
        count = 123,
        background_color = "#251C50",
        url = "https://books.example",
    ),
    subject = ActivityObject.ActivityNote(
        id = "",
        name = "",
        in_reply_to = ReplyTo(id = "1", type = "AddToBookList"),
    )
)
