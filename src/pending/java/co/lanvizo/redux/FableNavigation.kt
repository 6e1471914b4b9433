package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType

/**
 * Sealed, so a when over FableNavigation must cover every subclass listed here, and each one can
 * be dispatched like any other FableAction.
 */
sealed class FableNavigation : FableAction() {
    /**
     * Only clubId is required; origin defaults to null and every flag to false.
     */
    data class ClubSelected(
        val clubId: String,
        val origin: AnalyticsOrigin? = null,
        val attemptToJoin: Boolean = false,
        val rateBookOnLaunch: Boolean = false,
        val showModeratorModal: Boolean = false,
    ) : FableNavigation()

    data class ClubSelectedFromReadingClubs(
        val club: Club,
        val badgeColor: Int,
    ) : FableNavigation()

    data object ClearPostSubscribeAction : FableNavigation()

    data object ExitClub : FableNavigation()

    data object GoBackIfInGroupChatConversation : FableNavigation()

    /**
     * forceRefresh defaults to true, so GoBackToHomeFeed() with no argument refreshes; pass false
     * to skip it.
     */
    data class GoBackToHomeFeed(val forceRefresh: Boolean = true) : FableNavigation()
    
    data object ForceHomeFeedToRefreshOnNextVisit : FableNavigation()

    data class CheckAndShowAppReviewDialog(val origin: AnalyticsOrigin) : FableNavigation()

    data class GoFromReadingClubSettingsToLeaveClub(val club: Club) : FableNavigation()

    data object GoBack : FableNavigation()

    data class GoFromReadingClubSettingsToContentSearch(
        val clubId: String, val contentType: ContentType,
    ) : FableNavigation()

    data object CloseContactImportFlow : FableNavigation()

    data class CurrentlyReadingBookSelectedInOnboarding(val bookId: String?) : FableNavigation()

    data class CurrentlyReadingBookSelectedInManageStreak(val bookId: String?) : FableNavigation()

}
