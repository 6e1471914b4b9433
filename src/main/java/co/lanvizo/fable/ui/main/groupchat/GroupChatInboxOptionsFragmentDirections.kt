/*
 * Builds the navigation action that leads from the inbox options screen to the group chat members
 * list. It carries the chat id as a bundle argument under the key "groupChatId".
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class GroupChatInboxOptionsFragmentDirections private constructor() {
    private data class OptionsToGroupChatMembersFragment(val groupChatId: String) : NavDirections {
        override val actionId: Int = R.id.options_to_group_chat_members_fragment

        /**
         * A new Bundle is built on each read, so no two callers share or mutate one instance.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("groupChatId", this.groupChatId)
            return result
        }
    }

    companion object {
        fun optionsToGroupChatMembersFragment(groupChatId: String): NavDirections =
            OptionsToGroupChatMembersFragment(groupChatId)
    }
}
