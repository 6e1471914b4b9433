/*
 * Immutable snapshot of the members list: the chat's users, an ownership flag, a loading flag and
 * follow data.
 */
package co.lanvizo.features.groupchat

import co.lanvizo.data.ChatUser
import co.lanvizo.data.SocialConnection

data class GroupChatMembersListState(
    val isOwner: Boolean,
    val isLoading: Boolean = false,
    val chatUsers: List<ChatUser>,
    val followingIds: Map<String, SocialConnection>?,
    val shouldShowAddButton: Boolean = false,
)
