package co.lanvizo.redux

import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.ThreadParentType

/**
 * Sealed, so a when over these actions can cover every case without an else branch.
 */
sealed class FableAction {

    // Club-related actions, each a data holder for a single club operation.
    sealed class ClubAction : FableAction() {
        data class PatchClubAccessType(val clubId: String, val accessType: String) : ClubAction()
        data class PatchClubInfoResult(val clubResult: FableResult<Club>) : ClubAction()
        data class PatchClubMemberAccessDate(val clubId: String) : ClubAction()
        data class PatchClubPrefs(val clubId: String, val prefs: ClubPrefs) : ClubAction()
        data class PatchClubResult(val club: Club) : ClubAction()
        data class RefreshClubResult(val result: FableResult<Club>) : ClubAction()
        data class RegisterClubOpenedActions(val clubId: String, val actions: List<ClubOpenedAction>) : ClubAction()
        data class RemoveClub(val clubId: String) : ClubAction()
        data class SelectClubBook(val clubId: String, val book: Book) : ClubAction()

        /**
         * threadId comes after the defaulted roomId, so a caller that leaves out roomId must pass
         * threadId and later arguments by name. If left out, the thread type is MESSAGE and
         * isFromMainRoomScreen is false.
         */
        data class OnRoomThreadClick(
            val clubId: String,
            val clubBookId: String,
            val roomId: String = "",
            val threadId: String,
            val threadType: ThreadParentType = ThreadParentType.MESSAGE,
            val isFromMainRoomScreen: Boolean = false
        ) : ClubAction()
    }

}
