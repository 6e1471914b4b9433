package co.lanvizo.fable.ui.main.reviews

import androidx.fragment.app.DialogFragment
import co.lanvizo.fable.ui.main.dialog.AppAlertDialogButton
import co.lanvizo.reviews.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Confirmation shown before editing an existing review. The title wording depends on whether a
 * club is involved.
 */
class EditExistingReviewConfirmDialog(
    hasClub: Boolean,
    dispatch: (Any) -> Unit
) : FableAlertDialog(
    dispatch = dispatch,
    specs = AlertDialogSpecs.Warning(
        title = if (hasClub) {
            R.string.edit_existing_review_confirm_title_with_club
        } else {
            R.string.edit_existing_review_confirm_title_without_club
        },
        subtitle = R.string.edit_existing_review_confirm_subtitle,
        leftButton = AlertDialogButtonSpecs.StandardButton(
            text = R.string.edit_action,
            onClick = { fragment: DialogFragment?, _ ->
                fragment?.dismiss()
            }
        ),
        rightButton = AppAlertDialogButton.OutlinedCancelAndBackButton()
    )
)
