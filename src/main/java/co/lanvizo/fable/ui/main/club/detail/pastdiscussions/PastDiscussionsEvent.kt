/*
 * Defines the events the past-discussions screen sends to its view model: starting for a club id,
 * and clicking a past discussion.
 */
package co.lanvizo.fable.ui.main.club.detail.pastdiscussions

import co.lanvizo.data.PastDiscussion

/*
PastDiscussionsFragment passes Events to the PastDiscussionsViewModel.
 */
sealed class PastDiscussionsEvent {
    data class OnStart(val clubId: String) : PastDiscussionsEvent()
    data class OnPastDiscussionClick(val pastDiscussion: PastDiscussion) : PastDiscussionsEvent()
}
