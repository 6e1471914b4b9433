package co.lanvizo.redux

import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.ActionCheckResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.User

/**
 * Sealed, so a `when` over actions is exhaustive; adding a subclass forces each such `when` to
 * handle it.
 */
sealed class FableAction {
    sealed class UpdateProfileOnboardingPrimerDialogAction : FableAction() {
        data class GoToUpdateProfileOnboarding(
            val clubId: String,
            val clubBookId: String,
            val fromChat: Boolean = false
        ) : UpdateProfileOnboardingPrimerDialogAction()

        data class UpdateProfileLater(
            val clubId: String,
            val clubBookId: String,
            val fromChat: Boolean = false
        ) : UpdateProfileOnboardingPrimerDialogAction()

        data class UpdateProfileOk(
            val clubId: String,
            val clubBookId: String,
            val fromChat: Boolean = false
        ) : UpdateProfileOnboardingPrimerDialogAction()
    }

    sealed class UserAction : FableAction() {
        /**
         * A plain object, unlike ClearLastGroupChatId, so its toString carries a hash rather than
         * just its name.
         */
        object GetMe : UserAction()
        data class GetMeResult(val user: FableResult<User>) : UserAction()
        data class GetUser(val userId: String) : UserAction()
        data class BlockUser(val userId: String) : UserAction()
        data object ClearLastGroupChatId : UserAction()
        object DeleteReadingGoal : UserAction()

        /**
         * The type does not tie success to actionCheckResult being non-null; unset flags default
         * to false.
         */
        data class ActionCheckResult(
            val success: Boolean,
            val uri: String,
            val actionCheckResult: ActionCheckResponse?,
            val book: Book? = null,
            val club: Club? = null,
            val origin: AnalyticsOrigin? = null,
            val attemptToJoin: Boolean = false,
            val spectatorChatAttempt: Boolean = false,
            val attemptInvite: Boolean = false,
            val postJoinClubAction: ClubOpenedAction? = null
        ) : UserAction()
    }
}
