/*
 * Holds one room UI state fixed at construction and emits it through the thread view model each
 * time it is invoked.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import co.lanvizo.room.RoomUIState

import kotlinx.coroutines.CoroutineScope

internal class SubscribeCallbackEmitter(
    private val viewModel: RoomThreadViewModel,
    private val state: RoomUIState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.emitState(state)
    }
}
