package co.lanvizo.core

import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.redux.FableAction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class GroupChatSyncModule(
    private val groupChatAblyRepository: GroupChatAblyRepository = FableGraph.repository.groupChatAblyRepository,
    private val databaseGroupChatRepository: DatabaseGroupChatRepository = FableGraph.database.groupChatRepository,
    private val groupChatRepository: GroupChatRepository = FableGraph.repository.groupChatRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) {
    private var offset = 0

    fun initializeAbly(channelId: String) {
        groupChatAblyRepository.initialize(channelId)
    }

    suspend fun connectAblyAndMessageListeners(onUpdate: (GroupChatSummary) -> Unit) {
        groupChatAblyRepository.connectAblyAndMessageListeners { type, groupChatSummary ->
            when (type) {
                PushService.GroupActivityType.CREATED,
                PushService.GroupActivityType.UPDATED -> { onUpdate.invoke(groupChatSummary) }
                PushService.GroupActivityType.DELETED -> { }
            }
        }
    }

    suspend fun fetchGroupChatsForUnread(userId: String): Boolean {
        when (val response = withContext(Dispatchers.IO) { groupChatRepository.getGroupChats(offset) }) {
            is NetworkResponse.Success -> {
                val groupChatsResponse = response.body
                val groups = groupChatsResponse.results
                databaseGroupChatRepository.updateGroupChats(
                    groups,
                    userId = userId
                )
            } else -> {
                Timber.e("Unable to load fetch Group Chat $response")
            }
        }

        return queryForUnreadMessages()
    }

    suspend fun addUpdatedMessage(groupChatSummary: GroupChatSummary, userId: String) {
        databaseGroupChatRepository.updateGroupChats(listOf(groupChatSummary), userId)
        dispatch(FableAction.UserAction.UnreadGroupChatMessages(true))
    }

    suspend fun queryForUnreadMessages() = databaseGroupChatRepository.hasMessagesUnread()
}
