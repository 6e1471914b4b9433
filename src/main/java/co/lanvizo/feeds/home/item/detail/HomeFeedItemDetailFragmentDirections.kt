/*
 * Offers one navigation action from this destination: the companion factory wraps a groupChatId in
 * a private NavDirections whose action id is R.id.group_chat_inbox_to_options, and the outer class
 * cannot be instantiated.
 */
package co.lanvizo.feeds.home.item.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

public class HomeFeedItemDetailFragmentDirections private constructor() {
    private data class GroupChatInboxToOptions(
        public val groupChatId: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.group_chat_inbox_to_options

        /**
         * A new Bundle is built on every read.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupChatId", this.groupChatId)
                return result
            }
    }

    public companion object {
        public fun groupChatInboxToOptions(groupChatId: String): NavDirections =
                GroupChatInboxToOptions(groupChatId)
    }
}
