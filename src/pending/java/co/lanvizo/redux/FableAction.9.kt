package co.lanvizo.redux

import co.lanvizo.core.ClubEntry
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.data.ClubMember
import co.lanvizo.data.GroupedHighlight

// Club-related action types nested in ClubAction, each carrying its request or result data.
sealed class FableAction {

    /**
     * Being sealed, ClubAction lets a when over it be exhaustive without an else branch.
     */
    sealed class ClubAction : FableAction() {
        data class JoinPublicClub(
            val clubId: String,
            val postJoinAction: ClubOpenedAction?,
            val origin: AnalyticsOrigin,
        ) : ClubAction()

        /**
         * A result built without fromChat counts as not coming from chat.
         */
        data class JoinPublicClubResult(
            val clubMemberResult: FableResult<ClubMember>,
            val clubId: String,
            val clubEntry: ClubEntry,
            val fromChat: Boolean = false,
            val postJoinAction: ClubOpenedAction?,
            val origin: AnalyticsOrigin,
        ) : ClubAction()

        data class GetClubBooksResult(
            val clubId: String,
            val clubBooks: FableResult<List<ClubBook>>
        ) : ClubAction()

        data class GetClubPrefs(val clubId: String): ClubAction()

        data class GetGenericClubResult(
            val clubResult: FableResult<Club>,
            val responseCode: Int?,
        ) : ClubAction()

        data class GetGroupedHighlights(val clubBookId: String) : ClubAction()
        data class GetGroupedHighlightsResult(
            val clubBookId: String,
            val highlights: FableResult<List<GroupedHighlight>>
        ) : ClubAction()

        data class InviteReadersClick(val club: Club) : ClubAction()

        /**
         * As a lambda, onComplete is compared by reference in equals and hashCode, so LeaveClub
         * actions with equal ids differ unless they share one callback.
         */
        data class LeaveClub(
            val clubId: String,
            val userId: String,
            val onComplete: (Boolean) -> Unit
        ) : ClubAction()
    }
}
