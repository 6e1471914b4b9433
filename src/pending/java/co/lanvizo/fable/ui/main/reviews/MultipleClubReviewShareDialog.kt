package co.lanvizo.fable.ui.main.reviews

import co.lanvizo.fable.ui.main.dialog.AppAlertDialogButton
import co.lanvizo.reviews.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * The share button only dismisses the dialog; dispatch is passed straight to FableAlertDialog.
 */
class MultipleClubReviewShareDialog(dispatch: (Any) -> Unit) : FableAlertDialog(
    spec = AlertDialogSpecs.Warning(
        titleId = R.string.multiple_club_share_title,
        subtitleId = R.string.multiple_club_share_subtitle,
        buttonsSpec = AlertDialogButtonSpecs.StandardButton(
            primaryId = co.lanvizo.ui.R.string.share,
            clicked = { dialog, _ ->
                dialog?.dismiss()
            }
        ),
        buttonsSpec2 = AppAlertDialogButton.OutlinedCancelAndBackButton()
    ),
    dispatch = dispatch
)
