/*
 * Passes a navigation action on to the thread view model's navigation emitter when invoked.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import co.lanvizo.redux.FableAction

internal class AttachmentClickNavigationEmitter(
    private val viewModel: RoomThreadViewModel,
) {
    suspend operator fun invoke(action: FableAction) {
        viewModel.emitNavigationState(action)
    }
}
