/*
 * Builds a centered alert with confirm and cancel buttons that asks the user to turn on
 * notifications for one club. Accepting sends a preference patch for that club through the
 * dispatch handed to the positive action, then closes the dialog.
 */
package co.lanvizo.fable.ui.main.club

import androidx.compose.ui.text.style.TextAlign

import co.lanvizo.data.ClubPrefs
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * clubId is captured by the positive action's closure, and topLevelDispatch is passed straight to
 * the base dialog.
 */
class EnableClubActivityNotifsDialog(
    clubId: String,
    topLevelDispatch: (Any) -> Unit
) : FableAlertDialog(
    AlertDialogSpecs.PositiveCancel(
        titleRes = R.string.club_enable_notifications_dialog_title,
        messageRes = R.string.club_enable_notifications_dialog_message,
        textAlign = TextAlign.Center,
        negativeRes = R.string.not_now,
        positiveRes = R.string.club_enable_notifications_get_notified,
        positiveAction = { fragment, dispatch ->
            // Only the first preference (notifications) is set; the rest keep their defaults
            dispatch(FableAction.ClubAction.PatchClubPrefs(
                clubId,
                ClubPrefs(true)
            ))
            fragment?.dismiss()
        }
    ),
    topLevelDispatch
)
