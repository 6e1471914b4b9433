/*
 * Converts activity books into feed books, and turns a note or reaction activity into a thread or
 * detail navigation action sent through the given dispatch.
 */
package co.lanvizo.data

import co.lanvizo.redux.FableNavigation

/**
 * Only the first series is kept; an empty list gives null.
 */
fun ActivityObject.ActivityBook.toFeedBook(): FeedObject.FeedBook {
    return FeedObject.FeedBook(
        id = id,
        name = name,
        title = title,
        coverImage = cover_image,
        authors = authors,
        backgroundColor = background_color,
        added_at = added_at,
        book_type = book_type,
        series = series.firstOrNull(),
    )
}

fun UserActivity.dispatchOpenDiscussionForContentComment(
    contentType: String,
    dispatch: (Any) -> Unit
) {
    // Without a target nothing is dispatched.
    val spineId = target?.id ?: return
    val replyTo = (subject as? ActivityObject.ActivityNote)?.in_reply_to

    // A reply opens the thread of the message it answers; anything else opens this activity's
    // detail view.
    if (replyTo != null) {
        dispatch(FableNavigation.GoToHomeFeedItemThread(spineId, replyTo.id, contentType))
    } else {
        dispatch(FableNavigation.GoToHomeFeedItemDetail(id, spineId, contentType))
    }
}

fun UserActivity.dispatchOpenDiscussionForContentReaction(
    contentType: String,
    dispatch: (Any) -> Unit
) {
    val spineId = target?.id ?: return
    // Same rule as for comments, but the reply link sits on the reaction's message.
    val replyTo = (subject as? ActivityObject.ActivityReaction)?.message?.in_reply_to

    if (replyTo != null) {
        dispatch(FableNavigation.GoToHomeFeedItemThread(spineId, replyTo.id, contentType))
    } else {
        dispatch(FableNavigation.GoToHomeFeedItemDetail(id, spineId, contentType))
    }
}
