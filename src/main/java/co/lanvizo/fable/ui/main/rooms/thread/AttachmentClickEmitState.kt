/*
 * Forwards a room UI state to the thread view model when invoked.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import co.lanvizo.room.RoomUIState

internal class AttachmentClickEmitState(
    private val viewModel: RoomThreadViewModel,
) {
    suspend operator fun invoke(state: RoomUIState) {
        viewModel.emitState(state)
    }
}
