/*
 * Reading events form a sealed branch of CustomClubDetailEvent, with four field-free data objects
 * and ChangeContent.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

import co.lanvizo.data.ContentType

sealed interface CustomClubDetailReadingEvent : CustomClubDetailEvent {

    data object OnCurrentlyReadingEditTapped : CustomClubDetailReadingEvent

    data object OnCurrentlyReadingBookTapped : CustomClubDetailReadingEvent

    data object OnPastReadsTapped : CustomClubDetailReadingEvent

    /**
     * contentType defaults to null, so ChangeContent() can be sent with no ContentType, and a
     * handler then receives null.
     */
    data class ChangeContent(val contentType: ContentType? = null) : CustomClubDetailReadingEvent

    data object ContentTypeDialogDismiss : CustomClubDetailReadingEvent
}
