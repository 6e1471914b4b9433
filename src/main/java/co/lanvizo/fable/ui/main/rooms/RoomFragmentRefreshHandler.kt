/*
 * Wraps the given result string in a refresh-id event and hands it to the room view model.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.core.chatmessage.MainRoomEvent

class RoomFragmentRefreshHandler(
    private val fragment: RoomFragment,
    private val result: String
) {
    suspend fun run() =
        fragment.viewModel.handleEvent(MainRoomEvent.OnMessageToRefreshIdReceived(result))
}
