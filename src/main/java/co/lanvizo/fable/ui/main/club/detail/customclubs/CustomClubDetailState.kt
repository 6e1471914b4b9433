/*
 * Immutable snapshot of everything the custom club detail screen shows, rebuilt whole and
 * republished by the view model whenever any part changes.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

import co.lanvizo.room.DiscussionsState

data class CustomClubDetailState(
    val isLoading: Boolean = false,
    val headerState: CustomClubDetailHeaderState,
    val userClubState: UserClubState? = null,
    val headerClubItem: HeaderClubItem,
    val rooms: ClubRoomItem,
    val milestones: List<MilestoneItem>,
    var milestoneHidden: Set<String>,
    val discussionsState: DiscussionsState,
    val currentlyReading: CurrentlyReading,
    val pastDiscussions: PastDiscussions,
    val showContentTypeDialog: Boolean = false,
)
