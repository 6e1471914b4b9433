/*
 * Asks the user repository to block the user who wrote the event's message, returning its network
 * response unchanged.
 */
package co.lanvizo.features.groupchat

import co.lanvizo.core.chatmessage.MessageOptionsEvent
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse

internal suspend fun GroupChatConversationViewModel.requestBlockUser(event: MessageOptionsEvent.OnBlockUser): NetworkResponse<Unit, FableError> {
    return userRepository.blockUser(event.message.user.id)
}
