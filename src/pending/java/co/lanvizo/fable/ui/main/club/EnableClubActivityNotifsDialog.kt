package co.lanvizo.fable.ui.main.club

import androidx.compose.ui.text.style.TextAlign

import co.lanvizo.data.ClubPrefs
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Asks to turn on notifications for one club. Only the positive button dispatches, patching that
 * club's prefs through the dialog's dispatch, and then the dialog dismisses itself.
 */
class EnableClubActivityNotifsDialog(
    clubId: String,
    topLevelDispatch: (Any) -> Unit
) : FableAlertDialog(
    AlertDialogSpecs.PositiveCancel(
        title = R.string.club_enable_notifications_dialog_title,
        message = R.string.club_enable_notifications_dialog_message,
        messageTextAlign = TextAlign.Center,
        negativeText = R.string.not_now,
        positiveText = R.string.club_enable_notifications_get_notified,
        onPositive = { fragment, dispatch ->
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
