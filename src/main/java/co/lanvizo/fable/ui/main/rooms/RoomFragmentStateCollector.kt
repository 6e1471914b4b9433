/*
 * Collects app state as a flow collector and tells the room view model about club and member
 * changes.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.core.AppState
import co.lanvizo.core.getClubByClubId
import co.lanvizo.core.chatmessage.CommonRoomEvent

import kotlinx.coroutines.flow.FlowCollector

class RoomFragmentStateCollector(private val fragment: RoomFragment) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        // Nothing is sent when no club matches the club id. Every emitted state that contains the
        // club sends an update, even when the club itself has not changed.
        getClubByClubId(value, fragment.args.clubId)?.let {
            fragment.viewModel.handleEvent(CommonRoomEvent.OnClubAndClubMemberUpdate)
        }
    }
}
