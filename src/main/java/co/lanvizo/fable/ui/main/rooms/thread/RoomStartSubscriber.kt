/*
 * On start, subscribes the room module to push updates for the thread named by the start event,
 * registering the given callback for that subscription.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import co.lanvizo.core.chatmessage.RoomThreadEvent
import co.lanvizo.room.RoomUIState

import kotlinx.coroutines.CoroutineScope

internal class RoomStartSubscriber(
    private val viewModel: RoomThreadViewModel,
    private val event: RoomThreadEvent.OnStart,
    private val subscribeCallback: (RoomUIState) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.roomModule.subscribeToPushService(
            roomId = event.threadId,
            subscribeCallback = subscribeCallback,
        )
    }
}
