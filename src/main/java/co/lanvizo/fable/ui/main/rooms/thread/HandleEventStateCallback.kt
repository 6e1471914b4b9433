package co.lanvizo.fable.ui.main.rooms.thread

import co.lanvizo.room.RoomUIState

internal class HandleEventStateCallback {
    /**
     * Invoked with a room UI state, it does nothing and returns Unit.
     */
    suspend operator fun invoke(state: RoomUIState) = Unit
}
