package co.lanvizo.redux

import android.net.Uri
import co.lanvizo.data.AnalyticsOrigin

/**
 * Navigation requests are FableActions, so they go through the same dispatch as other actions;
 * being sealed, a `when` over them can be exhaustive.
 */
sealed class FableNavigation : FableAction() {
    data object GoToHomeFeed : FableNavigation()
    data class GoToHomeFeedItemThread(val itemId: String, val threadParentId: String, val itemType: String) : FableNavigation()
    /**
     * Origin defaults to HomeFeed, so callers from elsewhere must pass their own origin.
     */
    data class GoToHomeFeedItemDetail(val homeFeedItemId: String? = null, val itemId: String, val type: String, val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed) : FableNavigation()
    data class GoToHomePage(
        val isNewUser: Boolean = false,
    ) : FableNavigation()

    data object GoToGroupChatInbox : FableNavigation()

    data class GoToGroupChatInboxFromDeepLink(val userId: String) : FableNavigation()

    data class GoToGroupChatInboxOptions(val groupChatId: String) : FableNavigation()

    data class GoToGroupChatMembersList(val groupChatId: String) : FableNavigation()

    /**
     * Both sources are optional; the type allows passing either, both or neither.
     */
    data class GoToImageDetailFragmentMain(
        val imagePath: String? = null,
        val imageUri: Uri? = null
    ) : FableNavigation()

    data class GoToImageDetailFragmentChat(
        val imagePath: String,
    ) : FableNavigation()

    data class GoToInviteSuggestionsFragment(val jobId: String?) : FableNavigation()

    data class GoToImportErrorFragment(val timeout: Boolean = false) : FableNavigation()
}
