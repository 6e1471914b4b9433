/*
 * Mirrors group chat summaries into the local group_chat table and answers questions about them.
 * updateGroupChats turns each summary into a row, serializing participants to JSON and saving the
 * current user's state from that list as the row status, which deleteGroupChatByStatus later
 * matches; findByGroupChatId converts a row back into a summary. getAllGroupChatsFlow re-queries
 * on Dispatchers.IO whenever the table changes, so writes made here reach its collectors.
 */
package co.lanvizo.core

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import co.lanvizo.common.Common
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.Group_chat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString

class FableDatabaseGroupChatGroupRepository(private var appDatabase: AppDatabase) : DatabaseGroupChatRepository {

    override suspend fun getAllGroupChatsFlow(): Flow<List<Group_chat>> {
        return appDatabase.groupChatQueries.selectAll().asFlow().mapToList(Dispatchers.IO)
    }

    override suspend fun updateGroupChats(
        posts: List<GroupChatSummary>,
        userId: String,
        offset: Int?,
        clearExisting: Boolean,
    ) {
        // With clearExisting set, every stored chat is removed before this batch is written, so
        // only these summaries remain.
        if (clearExisting) {
            appDatabase.groupChatQueries.deleteAllGroupChats()
        }
        posts.forEach { post ->
            val statusInConversation = findUsersStatusInConvo(post, userId)
            // Message fields are null when the summary has no last message, and the read flag is
            // stored as a number.
            appDatabase.groupChatQueries.insert(
                group_chat_id = post.id,
                chat_participants = Common.json.encodeToString(post.users),
                message_id = post.last_message?.id,
                message_text = post.last_message?.text,
                message_created_at = post.last_message?.created_at,
                status = statusInConversation,
                last_read_at = post.last_read_at,
                push_channel = post.push_channel,
                is_read = post.is_read.toLong(),
            )
        }
    }

    override suspend fun hasMessagesUnread(): Boolean {
        // Any row returned by the unread query makes this true.
        return appDatabase.groupChatQueries.selectAllUnreadMessages().executeAsList().isNotEmpty()
    }

    override suspend fun updateRead(groupChatId: String, isRead: Boolean) {
        appDatabase.groupChatQueries.updateIsRead(
            is_read = isRead.toLong(),
            group_chat_id = groupChatId,
        )
    }

    override suspend fun findByGroupChatId(groupChatId: String): GroupChatSummary? {
        return appDatabase.groupChatQueries.selectById(groupChatId).executeAsOneOrNull()
            ?.transformToGroupChatSummary()
    }

    private fun findUsersStatusInConvo(summary: GroupChatSummary, currentUserId: String): String? {
        // Takes the first participant whose id matches: for users a and b with currentUserId b,
        // b's state; null when the user is absent or has no state.
        return summary.users.firstOrNull { user ->
            user.id == currentUserId
        }?.state
    }

    override suspend fun deleteGroupChat(groupChatId: String) {
        appDatabase.groupChatQueries.deleteGroupChat(group_chat_id = groupChatId)
    }

    override suspend fun deleteAllGroupChats() {
        appDatabase.groupChatQueries.deleteAllGroupChats()
    }

    override suspend fun deleteGroupChatByStatus(status: String) {
        appDatabase.groupChatQueries.deleteGroupChatByStatus(status = status)
    }
}
