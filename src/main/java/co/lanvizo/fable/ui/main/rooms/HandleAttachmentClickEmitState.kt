/*
 * Callable wrapper that forwards a RoomUIState to the view model's emitState.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.room.RoomUIState

class HandleAttachmentClickEmitState(private val viewModel: RoomViewModel) {

    suspend operator fun invoke(state: RoomUIState) {
        viewModel.emitState(state)
    }
}
