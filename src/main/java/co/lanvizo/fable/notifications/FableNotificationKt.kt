/*
 * Derives a stored chat message and a thread deep link from a parsed notification.
 */
package co.lanvizo.fable.notifications

import co.lanvizo.core.StoredNotificationMessage

/**
 * The timestamp records when this conversion runs, not when the message was sent.
 */
fun FableNotification.toStoredMessage(): StoredNotificationMessage = StoredNotificationMessage(
    displayName = messageUserDisplayName,
    profilePicture = messageUserProfilePicture,
    message = body,
    image = messageImage,
    timestamp = System.currentTimeMillis()
)

/**
 * Nulls are interpolated as the text null; e.g. club c1, book b2, message m3, parent type post
 * with id p9 give …/clubs/c1/club_books/b2/messages/m3?thread=post:p9.
 */
fun FableNotification.buildThreadDeepLink(): String {
    val threadParentId = threadParent?.id
    val threadParentType = threadParent?.type

    return "https://books.example/app/clubs/$clubId/club_books/$clubBookId/messages/$messageId?thread=${threadParentType}:${threadParentId}"
}
