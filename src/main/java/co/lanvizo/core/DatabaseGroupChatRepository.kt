/*
 * Declares suspend operations over stored group chats: writes take summary objects and a user id,
 * while the list read emits database rows as a Flow.
 */
package co.lanvizo.core

import co.lanvizo.data.GroupChatSummary
import co.lanvizo.sqldelight.Group_chat
import kotlinx.coroutines.flow.Flow

interface DatabaseGroupChatRepository {

    /**
     * Callers can omit offset and clearExisting, which default to null and false.
     */
    suspend fun updateGroupChats(posts: List<GroupChatSummary>, userId: String, offset: Int? = null, clearExisting: Boolean = false)

    suspend fun getAllGroupChatsFlow(): Flow<List<Group_chat>>

    suspend fun deleteGroupChat(groupChatId: String)

    suspend fun deleteAllGroupChats()

    suspend fun deleteGroupChatByStatus(status: String)

    suspend fun updateRead(groupChatId: String, isRead: Boolean)

    suspend fun hasMessagesUnread(): Boolean
    
    suspend fun findByGroupChatId(groupChatId: String): GroupChatSummary?
}
