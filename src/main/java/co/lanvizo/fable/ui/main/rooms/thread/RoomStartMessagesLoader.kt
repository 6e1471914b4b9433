/*
 * Clears the room's messages and emits a loading state first. It then fetches the thread parent
 * and its messages using the start event's values, unless the room module already holds a parent.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import co.lanvizo.core.chatmessage.RoomThreadEvent

import kotlinx.coroutines.CoroutineScope

internal class RoomStartMessagesLoader(
    private val viewModel: RoomThreadViewModel,
    private val event: RoomThreadEvent.OnStart,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.roomModule.clearMessages()
        viewModel.emitState(viewModel.roomModule.getLoadingState())
        if (viewModel.roomModule.threadParent == null) {
            viewModel.getThreadParentAndMessages(
                event.threadId,
                event.threadType,
                event.threadParentClubMember,
            )
        } else {
            // A parent is already held, so the current thread messages are emitted without
            // fetching it again.
            viewModel.emitState(viewModel.roomModule.getThreadMessages())
        }
    }
}
