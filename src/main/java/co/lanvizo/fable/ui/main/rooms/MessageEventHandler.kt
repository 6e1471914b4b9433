/*
 * Routes one MessageEvent to the room view model. A long click emits the UI state built by
 * roomModule. An author click emits a navigation action. An attachment click is passed on to
 * handleAttachmentClick.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.core.chatmessage.MessageEvent

class MessageEventHandler(
    private val event: MessageEvent,
    private val model: RoomViewModel
) {
    suspend fun run() {
        when (event) {
            is MessageEvent.OnMessageLongClick -> {
                model.emitState(model.roomModule.onMessageLongClick(event.message))
            }
            is MessageEvent.OnMessageAuthorClick -> {
                model.emitNavigationState(model.roomModule.onMessageAuthorClick(event.message))
            }
            is MessageEvent.OnAttachmentClick -> {
                model.handleAttachmentClick(event.message)
            }
        }
    }
}
