/*
 * Lists the user actions the club detail content section can send through onEvent. Every case is a
 * singleton except AddContentClick, whose contentType is null unless the caller sets one.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import co.lanvizo.data.ContentType

sealed interface ClubDetailContentSectionEvent {
    data object DetailClick : ClubDetailContentSectionEvent
    data object ContentClick : ClubDetailContentSectionEvent
    /**
     * ClubDetailContentSectionButtons sends this when its action button is tapped.
     */
    data object ActionClick : ClubDetailContentSectionEvent
    data object AddToListClick : ClubDetailContentSectionEvent
    data class AddContentClick(val contentType: ContentType? = null) : ClubDetailContentSectionEvent
    data object PastBooksClick : ClubDetailContentSectionEvent
    data object ContentTypeModalDismissed : ClubDetailContentSectionEvent
}
