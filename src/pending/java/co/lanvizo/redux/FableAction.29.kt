package co.lanvizo.redux

import co.lanvizo.data.User

/**
 * Sealed, so a when over these actions can be exhaustive without an else branch.
 */
sealed class FableAction {

    sealed class UserAction : FableAction() {
        /**
         * Callers that omit fromChat get false.
         */
        data class UpdateProfileNameAndBioSuccess(
                val clubId: String,
                val clubBookId: String,
                val fromChat: Boolean = false,
        ) : UserAction()

        data object GetUserId : UserAction()

        /**
         * A plain object, not a data object, so toString prints a hashed name rather than
         * GetUserPreferences; equality is identity either way.
         */
        object GetUserPreferences : UserAction()

        data class GetUserReadingGoal(
                val userId: String,
        ) : UserAction()

        data class UpdateProfileImageSuccess(
                val pic: String?,
        ) : UserAction()

        data class UpdateMeResult(
                val user: FableResult<User>,
        ) : UserAction()

        data class UpdateProfileImageDone(
                val clubId: String,
                val clubBookId: String,
                val fromChat: Boolean = false,
        ) : UserAction()

        data object HandleUserBirthDate : UserAction()

        data class SavePhoneAction(
                val number: String,
        ) : UserAction()

        data class GetUserResult(val user: User) : UserAction()
        data class InitializeGroupChatAbly(val userId: String) : UserAction()
        data class ShareUser(val user: User) : UserAction()
        data class UnreadGroupChatMessages(val hasUnreadMessages: Boolean) : UserAction()
        data class SaveLastGroupChatId(val groupChatId: String) : UserAction()
        data class UnblockUser(val userId: String) : UserAction()
        data class UpdateBirthdaySuccess(val date: String?) : UserAction()
    }

}
