/*
 * Blocks the author of the message in a message-options event, then updates the chat. The request
 * runs on the IO dispatcher; on success, messages are cleared and reloaded, state is emitted and a
 * toast names the blocked user. Any other response shows a network error alert before emitting
 * state.
 */
package co.lanvizo.features.groupchat

import co.lanvizo.core.chatmessage.MessageOptionsEvent
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupChatConversationViewModel.handleBlockUserResult(event: MessageOptionsEvent.OnBlockUser) {
    val result = withContext(Dispatchers.IO) {
        requestBlockUser(event)
    }
    when (result) {
        is NetworkResponse.Success -> {
            clearMessages()
            refreshMessages(groupChatId)
            emitState()
            // A null display name becomes an empty format argument.
            val displayName = event.message.user.display_name
            dispatch(
                FableAction.UI.ShowToast(
                    messageRes = R.string.block_user_success,
                    formatArgs = listOf(displayName.orEmpty())
                )
            )
        }
        else -> {
            dispatch(
                FableAction.UI.ShowAlertMessageDialog(
                    message = TextResource.fromStringId(R.string.network_error_alert).toString()
                )
            )
            emitState()
        }
    }
}
