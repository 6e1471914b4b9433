package co.lanvizo.core

import co.lanvizo.data.GroupChatSummary

open class GroupChatAblyRepository(
    private val pushService: PushService = AblyClient.singleton
) {
    private var pushChannel: String? = null

    fun initialize(pushChannel: String) {
        this.pushChannel = pushChannel
        clearAblyReconnectListeners()
    }

    suspend fun connectAblyAndMessageListeners(
        subscribeCallback: (PushService.GroupActivityType, GroupChatSummary) -> Unit
    ) {
        tryToConnectPushService()
        pushChannel?.let {
            pushService.subscribeToGroupActivityChannel(it) { type: PushService.GroupActivityType, groupChat: GroupChatSummary ->
                subscribeCallback.invoke(type, groupChat)
            }
        }
    }

    private suspend fun tryToConnectPushService() {
        if (!pushService.isConnected()) {
            pushService.connect()
        }
    }

    private fun clearAblyReconnectListeners() {
        pushService.clearReconnectListeners()
    }
}
