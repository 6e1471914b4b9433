package co.lanvizo.redux

import android.view.View
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.Club
import co.lanvizo.data.GenreWithCount
import co.lanvizo.textresource.TextResource

/**
 * Sealed, so a when over actions can be exhaustive without an else branch.
 */
sealed class FableAction {

    sealed class UI : FableAction() {
        /**
         * Equality for this data class compares the View and the lambda by reference, so two
         * snackbar actions with the same text but different callbacks are not equal.
         */
        data class ShowDebugSnackbar(
            val anchorView: View? = null,
            val icon: Int = 0,
            val message: TextResource,
            val action: TextResource? = null,
            val actionFunc: (() -> Unit)? = null
        ) : UI()

        object ShowDeleteAccountDialog : UI()

        data class ShowDeleteClubDialog(
            val clubId: String
        ) : UI()

        /**
         * Equality compares dispatch by reference, so each new lambda makes a distinct action.
         */
        data class ShowEnableClubNotifsDialog(
            val clubId: String,
            val dispatch: (Any) -> Unit
        ) : UI()

        data class ShowFableAlertDialog(val spec: AlertDialogSpec) : UI()

        data class ShowFreeTierClubLimitDialog(val limit: Int?) : UI()

        data class ShowGenresDialog(
            val club: Club?,
            val selectedGenres: Set<GenreWithCount>,
            val allGenres: Set<GenreWithCount>,
            val maxLimit: Int? = null
        ) : UI()

        data class ShowInviteLimitDialog(val limit: Int?) : UI()

        data class ShowJoinClubNuxModals(
            val clubId: String,
            val dispatch: (Any) -> Unit
        ) : UI()

        data class ShowKeyboard(
            val target: View
        ) : UI()
    }
}
