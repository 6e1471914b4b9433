/*
 * A warning alert dialog with the multiple-club share title and subtitle, an outlined
 * cancel-and-back negative button and a share positive button. The caller's dispatch callback is
 * handed straight to the base dialog.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.fragment.app.DialogFragment
import co.lanvizo.fable.ui.main.dialog.AppAlertDialogButton
import co.lanvizo.reviews.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

class MultipleClubReviewShareDialog(dispatch: (Any) -> Unit) : FableAlertDialog(
    spec = AlertDialogSpecs.Warning(
        titleRes = R.string.multiple_club_share_title,
        messageRes = R.string.multiple_club_share_subtitle,
        positiveButton = AlertDialogButtonSpecs.StandardButton(
            textRes = co.lanvizo.ui.R.string.share,
            action = { dialog: DialogFragment?, _ ->
                dialog?.dismiss()
            }
        ),
        negativeButton = AppAlertDialogButton.OutlinedCancelAndBackButton()
    ),
    dispatch = dispatch
)
