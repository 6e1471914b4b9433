package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.PillType
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.UserActivity

/**
 * Subclasses FableAction, so navigation requests are dispatched like other actions; being sealed,
 * an exhaustive when over these cases must change whenever a destination is added.
 */
sealed class FableNavigation : FableAction() {
    data object GoToPlayStore : FableNavigation()

    data class GoToPublicProfile(
        val userId: String,
        val tabPosition: Int = 0,
        val tabName: String? = null,
        val isTabNavigation: Boolean = false,
        val origin: AnalyticsOrigin? = null
    ) : FableNavigation()

    data class GoToPollComposer(val clubId: String, val roomId: String) : FableNavigation()

    data class GoToPollDetail(val clubId: String, val pollId: String) : FableNavigation()

    /**
     * Unlike GoToPublicProfile, origin has no default and cannot be null, so every caller must
     * supply one.
     */
    data class GoToPostDetail(
        val postId: String,
        val postType: String? = null,
        val origin: AnalyticsOrigin,
        val ignoreSpoilers: Boolean = false
    ) : FableNavigation()

    data class GoToPostDetailFromHomeFeed(
        val item: UserActivity,
        val ignoreSpoilers: Boolean = false
    ) : FableNavigation()

    data class GoToQuoteComposerChat(
        val clubId: String,
        val sharedText: String?,
        val quoteHeading: String?,
        val quoteKey: String?,
        val quoteParent: QuoteParent?,
    ) : FableNavigation()

    data class GoToPillExplainerDialog(
        val pillType: PillType
    ) : FableNavigation()
}
