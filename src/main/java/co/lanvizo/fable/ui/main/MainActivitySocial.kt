/*
 * Each function extends MainActivity and uses its mainModel or navController. Following and
 * unfollowing start the model's suspend calls and return at once. The social network and edit
 * profile screens open by destination id.
 */
package co.lanvizo.fable.ui.main

import androidx.lifecycle.lifecycleScope
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.network.SocialNetworkFragmentArgs
import kotlinx.coroutines.launch

// Profile and social graph: the FableMiddleware methods their screens reach through actions.

internal fun MainActivity.followUserImpl(userId: String, origin: AnalyticsOrigin) {
    // The coroutine lives in the activity's lifecycleScope, so it is cancelled if the activity is
    // destroyed before the call finishes.
    lifecycleScope.launch { mainModel.followUser(userId, origin) }
}

internal fun MainActivity.unfollowUserImpl(userId: String, origin: AnalyticsOrigin) {
    lifecycleScope.launch { mainModel.unfollowUser(userId, origin) }
}

internal fun MainActivity.goToSocialNetworkImpl(userId: String, tabIndex: Int) =
    navController.navigate(R.id.social_network_fragment, SocialNetworkFragmentArgs(userId, tabIndex).toBundle())

internal fun MainActivity.showEditProfileImpl() = navController.navigate(R.id.edit_profile_fragment)
