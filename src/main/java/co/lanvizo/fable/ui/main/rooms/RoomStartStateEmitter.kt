/*
 * When run, emits the RoomUIState given at construction through the view model.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.room.RoomUIState

class RoomStartStateEmitter(
    private val model: RoomViewModel,
    private val state: RoomUIState
) {
    suspend fun run() {
        model.emitState(state)
    }
}
