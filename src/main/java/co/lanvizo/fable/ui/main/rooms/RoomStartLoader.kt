/*
 * Resets a room by emitting its loading state first, then clearing the module's messages, then
 * calling getMessages.
 */
package co.lanvizo.fable.ui.main.rooms

class RoomStartLoader(private val model: RoomViewModel) {
    suspend fun run() {
        model.emitState(model.roomModule.getLoadingState())
        model.roomModule.clearMessages()
        model.getMessages()
    }
}
