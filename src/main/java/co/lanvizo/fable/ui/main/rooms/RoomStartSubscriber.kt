package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.room.RoomUIState

class RoomStartSubscriber(
    private val model: RoomViewModel,
    private val subscribeCallback: (RoomUIState) -> Unit
) {
    suspend fun run() {
        // The first parameter is left at its default value
        model.roomModule.subscribeToPushService(roomId = model.currentRoomId, subscribeCallback = subscribeCallback)
    }
}
