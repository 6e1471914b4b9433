package co.lanvizo.fable.ui.main.notificationcenter

import co.lanvizo.common.Common
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Mention
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.ActivityItemHeaderState
import co.lanvizo.feeds.moderatorreminder.ModeratorReminderState
import co.lanvizo.redux.FableNavigation

/**
 * The hard casts require the subject to be an ActivityClubBook whose club and book are both set;
 * anything else throws ClassCastException.
 */
internal fun UserActivity.toModeratorReminderState(): ModeratorReminderState {
    val clubBook = subject as ActivityObject.ActivityClubBook
    val club = clubBook.club as ActivityObject.ActivityClub
    val book = clubBook.book as ActivityObject.ActivityBook
    // Null title, body or book title become empty strings; a null is_read counts as read, so the
    // item is not marked unread.
    return ModeratorReminderState(
        headerViewState = ActivityItemHeaderState(
            profileImageUrl = image,
            title = title ?: "",
            body = body ?: "",
            mentions = emptyList<Mention>(),
            null,
            null,
            onClick = {
                Common.dispatch(
                    FableNavigation.ClubSelected(
                        clubId = club.id,
                        origin = AnalyticsOrigin.NotificationCenter
                    )
                )
            },
            createdAt = created_at,
            isUnread = is_read == false
        ),
        clubId = club.id,
        clubTitle = club.title,
        clubThemeName = club.theme,
        bookCoverUrl = book.cover_image,
        bookTitle = book.title ?: ""
    )
}
