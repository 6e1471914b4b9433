package co.lanvizo.redux

import android.os.IBinder
import android.view.View
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.SocialConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Sealed, so a `when` expression over these actions must cover every subclass, and adding one
 * breaks such handlers until they handle it.
 */
sealed class FableAction {
    sealed class UI : FableAction() {
        object CloseDialog : UI()
        object DismissProgressDialog : UI()

        // Runs the block on the given dispatcher, with the main view passed in.
        data class ExecuteWithMainScope(
            val dispatcher: CoroutineDispatcher = Dispatchers.Main,
            val block: suspend CoroutineScope.(View) -> Unit
        ) : UI()

        object HideBottomNavigation : UI()

        data class HideKeyboard(val windowToken: IBinder? = null) : UI()

        sealed class ChatAction : UI() {
            data class SpectatorChatAttempt(
                val club: Club,
                val isFableSubscriptionActive: Boolean,
                val actionCheckPassed: Boolean
            ) : UI()
        }

        sealed class HomePageAction : UI() {
            data class FolioPagerPageChanged(val position: Int) : HomePageAction()
            data class ClubPagerPageChanged(val position: Int) : UI()
            data class FeaturedClubJoinButtonClicked(val club: Club) : UI()
        }
    }

    sealed class SocialNetworkAction : FableAction() {
        data class FollowUser(val userId: String, val origin: AnalyticsOrigin) : SocialNetworkAction()
        data class TrackUpdatedConnections(val connections: Collection<SocialConnection>) : SocialNetworkAction()
        data class UnfollowUser(val userId: String, val origin: AnalyticsOrigin) : SocialNetworkAction()
        object UpdateSocialNetworkInfo : SocialNetworkAction()
        data class UpdateSocialNetworkRelationship(val otherUserId: String) : SocialNetworkAction()
    }

    sealed class ShareAction : FableAction() {
        /**
         * As a data object, toString prints "SupportEmail" rather than a hash-based name, unlike
         * the plain objects above.
         */
        data object SupportEmail : ShareAction()
    }
}
