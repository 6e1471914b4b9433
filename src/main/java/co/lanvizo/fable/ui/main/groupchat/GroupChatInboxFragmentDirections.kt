/*
 * Builds the navigation directions from the inbox to a single conversation. It pairs the
 * inbox_to_conversation action with the required groupChatId argument.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class GroupChatInboxFragmentDirections private constructor() {
    private data class InboxToConversation(
        val groupChatId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.inbox_to_conversation

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so callers cannot change shared state
                // through it.
                val result = Bundle()
                result.putString("groupChatId", this.groupChatId)
                return result
            }
    }

    companion object {
        fun inboxToConversation(groupChatId: String): NavDirections = InboxToConversation(groupChatId)
    }
}
