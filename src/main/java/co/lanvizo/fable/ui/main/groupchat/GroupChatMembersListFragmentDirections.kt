/*
 * Builds the navigation action to the screen for managing chat members, packing an optional
 * groupChatId and a groupSize into its argument Bundle.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class GroupChatMembersListFragmentDirections private constructor() {
    private data class MembersToManageChatMembers(
        val groupChatId: String? = null,
        val groupSize: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.members_to_manage_chat_members

        /**
         * Rebuilt from the fields on each access, so membersToManageChatMembers("g1", 3) yields
         * groupChatId "g1" and groupSize 3. A null id is still written under its key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupChatId", this.groupChatId)
                result.putInt("groupSize", this.groupSize)
                return result
            }
    }

    companion object {
        fun membersToManageChatMembers(
            groupChatId: String? = null,
            groupSize: Int = 0
        ): NavDirections = MembersToManageChatMembers(groupChatId, groupSize)
    }
}
