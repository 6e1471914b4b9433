/*
 * Builds NavDirections for the three navigation actions leaving the home feed. The private
 * constructor and private nested classes leave the companion factories as the only way to get
 * them. The group chat and debug actions pass one string under the "data" key, while the explainer
 * action carries no arguments.
 */
package co.lanvizo.feeds.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class HomeFeedFragmentDirections private constructor() {
    private data class HomeFeedToGroupChat(
        val data: String
    ) : NavDirections {
        override val actionId: Int = R.id.home_feed_to_groupChat

        /**
         * Creates a new Bundle on every read, so changing one returned Bundle leaves later reads
         * unaffected.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("data", this.data)
                return result
            }
    }

    private data class HomeFeedToDebug(
        val data: String
    ) : NavDirections {
        override val actionId: Int = R.id.home_feed_to_debug

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("data", this.data)
                return result
            }
    }

    companion object {
        fun homeFeedToGroupChat(data: String): NavDirections = HomeFeedToGroupChat(data)

        fun homeFeedToExplainer(): NavDirections =
            ActionOnlyNavDirections(R.id.home_feed_to_explainer)

        fun homeFeedToDebug(data: String): NavDirections = HomeFeedToDebug(data)
    }
}
