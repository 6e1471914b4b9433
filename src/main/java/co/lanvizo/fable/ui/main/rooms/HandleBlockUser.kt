/*
 * Blocks the author of a chosen message on the IO dispatcher, then refreshes the room UI. On
 * success it clears the loaded messages, reloads the room or thread, passes that state to
 * onComplete and shows a toast naming the user. On any other response it shows a failure dialog
 * and refreshes only that message. Each branch casts the action to OnBlockUser, so any other event
 * throws.
 */
package co.lanvizo.fable.ui.main.rooms

import android.view.View
import co.lanvizo.core.chatmessage.MessageOptionsEvent
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.room.RoomUIState
import co.lanvizo.textresource.TextResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomModule.handleBlockUser(
    view: View,
    currentRoomId: String?,
    onComplete: suspend (RoomUIState) -> Unit,
    action: MessageOptionsEvent
) {
    val networkResponse = withContext(Dispatchers.IO) {
        val userId = (action as MessageOptionsEvent.OnBlockUser).message.user.id
        userRepository.blockUser(userId)
    }

    when (networkResponse) {
        is NetworkResponse.Success -> {
            // Cleared before the reload, so the state passed to onComplete comes only from the
            // fresh fetch.
            clearMessages()
            // Reload the room if there is one, otherwise the thread
            val roomState = currentRoomId?.let { getMessages(it) } ?: getThreadMessages()

            onComplete(roomState)
            dispatch(
                FableAction.UI.ShowToast(
                    messageRes = co.lanvizo.ui.R.string.block_user_success,
                    formatArgs = listOf((action as MessageOptionsEvent.OnBlockUser).message.user.display_name ?: "")
                )
            )
        }
        else -> {
            dispatch(
                FableAction.UI.ShowAlertMessageDialog(
                    TextResource.fromStringId(co.lanvizo.fable.R.string.network_call_failed).toString()
                )
            )
            // Only the message whose options were opened is refreshed, and the rest of the list is
            // left as it is.
            onComplete(
                getRoomUIState(
                    messageToRefreshId = (action as MessageOptionsEvent.OnBlockUser).message.id
                )
            )
        }
    }
}
