/*
 * Immutable snapshot of the group chat inbox: summaries, the visible users for each summary id,
 * the selection type, loading and paging flags, and button settings.
 */
package co.lanvizo.features.groupchat

import androidx.annotation.StringRes

import co.lanvizo.data.ChatUser
import co.lanvizo.data.GroupChatSummary

data class GroupChatInboxState(
    val chatSummaries: List<GroupChatSummary>,
    val summaryIdToVisibleUsersMap: Map<String, List<ChatUser>>,
    val currentSelectionType: String = "joined",
    val userId: String,
    val isLoading: Boolean = true,
    @StringRes val buttonTitleResource: Int,
    val buttonNumber: Int,
    val hasNextPage: Boolean,
)
