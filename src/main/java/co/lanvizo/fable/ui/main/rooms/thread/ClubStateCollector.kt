/*
 * Watches app state and tells the room thread's view model to refresh club and member data
 * whenever the fragment's club is present.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import co.lanvizo.core.AppState
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.getClubByClubId

import kotlinx.coroutines.flow.FlowCollector

internal class ClubStateCollector<T>(private val fragment: RoomThreadFragment) : FlowCollector<AppState> {

    override suspend fun emit(value: AppState) {
        // States that lack that club are ignored.
        getClubByClubId(value, fragment.args.clubId)?.let {
            fragment.viewModel.handleEvent(CommonRoomEvent.OnClubAndClubMemberUpdate)
        }
    }
}
