package co.lanvizo.redux

import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.PastDiscussion

// Navigation destinations, each a nested subtype that carries the arguments for one screen.
sealed class FableNavigation : FableAction() {

    /**
     * postJoinAction defaults to null, so callers may leave it out.
     */
    data class GoToJoinClubDialog(
        val club: Club,
        val origin: AnalyticsOrigin,
        val postJoinAction: ClubOpenedAction? = null
    ) : FableNavigation()

    data class GoToListReactionAuthors(val messageId: String, val reaction: String, val itemType: String = "") : FableNavigation()
    /**
     * origin has no default but follows a defaulted parameter, so a caller that omits
     * showBackButton must pass origin by name.
     */
    data class GoToManageGenres(val showBackButton: Boolean = true, val origin: AnalyticsOrigin) : FableNavigation()
    data class GoToManageMutedAndBlocked(val origin: AnalyticsOrigin) : FableNavigation()
    /**
     * Argument-free destinations are data objects: one shared instance whose toString is just its
     * name.
     */
    data object GoToManageStreaks : FableNavigation()
    data class GoToMilestoneCreationWizard(val club: Club, val clubBookId: String, val prevMilestoneDate: String?, val nextMilestoneDate: String?) : FableNavigation()
    data class GoToNewGroupChatConversation(val groupChatId: String) : FableNavigation()
    data object GoToNewStyles : FableNavigation()
    data object GoToNewUserExperienceQuiz : FableNavigation()
    data object GoToNoGoodreadsFriendsFragment : FableNavigation()
    data object GoToNotificationCenter : FableNavigation()
    data object GoToOrdersPage : FableNavigation()
    data class GoToPastClubBook(val clubId: String, val pastBook: PastDiscussion) : FableNavigation()
    data object GoToPastFolios : FableNavigation()
}
