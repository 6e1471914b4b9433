package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.GroupedHighlight

/**
 * Sealed, so a when over these actions can be exhaustive.
 */
sealed class FableAction {
    sealed class ClubAction : FableAction() {
        data class SendBuyClubSms(val phoneNumber: String, val clubId: String, val origin: AnalyticsOrigin) :
            ClubAction()
        data class UpdateGroupedHighlight(val groupedHighlight: GroupedHighlight) : ClubAction()
    }

    sealed class ClubInviteAction : FableAction() {
        /**
         * Failures are reported to the user unless a caller turns this off.
         */
        data class CreateClubInvite(
            val club: Club,
            val notifyUserOnFailure: Boolean = true
        ) : ClubInviteAction()

        /**
         * Carries the club and notify flag alongside the response, so whoever handles the outcome
         * has them without the originating CreateClubInvite.
         */
        data class CreateClubInviteResult(
            val createClubInviteResponse: FableResult<CreateClubInviteResponse>,
            val club: Club,
            val notifyUserOnFailure: Boolean
        ) : ClubInviteAction()

        data class CheckCreateInviteAction(
            val club: Club
        ) : ClubInviteAction()
    }

    sealed class ClubsAction : FableAction() {
        data class ClubsGetForUserResult(val userId: String, val clubs: FableResult<List<Club>>) : ClubsAction()
        data class ClubsGetFeaturedResult(val clubs: FableResult<List<Club>>) : ClubsAction()
        /**
         * The book is optional; null starts creation with no book chosen.
         */
        data class AttemptClubCreate(val book: Book? = null) : ClubsAction()
    }

}
