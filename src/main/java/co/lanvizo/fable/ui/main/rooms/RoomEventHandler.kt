/*
 * Forwards a single room event to the room fragment's view model when run.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.core.chatmessage.RoomEvent

internal class RoomEventHandler(
    private val fragment: RoomFragment,
    private val event: RoomEvent,
) {
    suspend fun run() {
        fragment.viewModel.handleEvent(event)
    }
}
