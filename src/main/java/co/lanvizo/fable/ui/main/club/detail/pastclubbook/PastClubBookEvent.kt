/*
 * Events for the past club book screen: starting with a club id and a past discussion, or clicking
 * the action button.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import co.lanvizo.data.PastDiscussion

sealed class PastClubBookEvent {

    data class OnStart(
        val clubId: String,
        val pastDiscussion: PastDiscussion,
    ) : PastClubBookEvent()

    object OnActionButtonClick : PastClubBookEvent()
}
