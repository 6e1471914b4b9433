/*
 * Shows a warning dialog that asks the user to confirm editing a review that already exists, with
 * a title picked by whether a club is involved. The edit button only dismisses the dialog. The
 * cancel button and the dispatch callback are passed on to FableAlertDialog.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.fragment.app.DialogFragment
import co.lanvizo.fable.ui.main.dialog.AppAlertDialogButton
import co.lanvizo.reviews.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

class EditExistingReviewConfirmDialog(
    hasClub: Boolean,
    dispatch: (Any) -> Unit
) : FableAlertDialog(
    dispatch = dispatch,
    spec = AlertDialogSpecs.Warning(
        titleRes = if (hasClub) {
            /**
             * When hasClub is true, the title string that covers a club is used; when it is false,
             * the other title is used.
             */
            R.string.edit_existing_review_confirm_title_with_club
        } else {
            R.string.edit_existing_review_confirm_title_without_club
        },
        messageRes = R.string.edit_existing_review_confirm_subtitle,
        positiveButton = AlertDialogButtonSpecs.StandardButton(
            textRes = R.string.edit_action,
            action = { fragment: DialogFragment?, _ ->
                fragment?.dismiss()
            }
        ),
        negativeButton = AppAlertDialogButton.OutlinedCancelAndBackButton()
    )
)
