/*
 * Builds the confirmation dialog for deleting one club by passing a fixed element list straight to
 * the DynamicDialog constructor.
 */
package co.lanvizo.fable.ui.main.settings

import android.view.Gravity
import co.lanvizo.common.Common
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction

/**
 * clubId is a plain constructor parameter, and only the delete button's lambda captures it. That
 * lambda dispatches ShowProgressDialog, then DeleteClub(clubId), then dismisses the dialog if it
 * received one. The transparent cancel button only dismisses. Each instance is tied to a single
 * club, so deleting a different club needs a new DeleteClubDialog.
 */
class DeleteClubDialog(clubId: String) : DynamicDialog(
    listOf(
        DialogElement.TextElement(textResId = R.string.delete_club_dialog_title, gravity = Gravity.CENTER, textStyleResId = co.lanvizo.ui.R.style.Fable_SubHead_L_Black_Swan, rootPadding = ResourceRect(top = co.lanvizo.ui.R.dimen.grid_6, bottom = co.lanvizo.ui.R.dimen.grid_2)),
        DialogElement.TextElement(textResId = R.string.delete_club_dialog_detail, gravity = Gravity.CENTER, textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_M_DarkGrey),
        DialogElement.ButtonElement(textResId = R.string.delete_club_dialog_action, style = DialogElement.ButtonElement.Style.COLORED, width = DialogElement.ButtonElement.Width.FILL_MAX_400, colorHintResId = co.lanvizo.ui.R.color.ui_success_error, rootPadding = ResourceRect(top = co.lanvizo.ui.R.dimen.grid_3, bottom = co.lanvizo.ui.R.dimen.grid_1), onClick = { _, dialog ->
            Common.dispatch(FableAction.UI.ShowProgressDialog)
            Common.dispatch(FableAction.ClubAction.DeleteClub(clubId))
            dialog?.dismiss()
        }),
        DialogElement.ButtonElement(textResId = R.string.delete_account_dialog_cancel, style = DialogElement.ButtonElement.Style.TRANSPARENT, width = DialogElement.ButtonElement.Width.FILL_MAX_400, rootPadding = ResourceRect(bottom = co.lanvizo.ui.R.dimen.grid_3), onClick = { _, dialog ->
            dialog?.dismiss()
        })
    )
)
