/*
 * Builds the account-deletion confirmation as a DynamicDialog from a fixed list of elements: a
 * yellow exclamation icon, a title, detail text and three buttons. Each button's onClick lambda
 * receives the dialog and closes it. The two destructive buttons first dispatch ShowProgressDialog
 * and then their own FableAction through Common.dispatch, so the dialog hands its result to the
 * action stream instead of returning a value.
 */
package co.lanvizo.fable.ui.main.settings

import android.view.Gravity
import co.lanvizo.common.Common
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R

object DeleteAccountDialog {

    /**
     * Creates a new DynamicDialog and element list on every call, so no element or click lambda is
     * shared between dialogs built by separate calls.
     */
    fun get(): DynamicDialog {
        // Both action buttons dispatch ShowProgressDialog before their FableAction, so the
        // progress action always goes out first. Dismiss runs last, and the safe call skips it
        // when the lambda is handed a null dialog. The cancel button only dismisses.
        return DynamicDialog(elements = listOf(
            DialogElement.IconElement(color = DialogElement.IconElement.CircleColor.YELLOW, icon = DialogElement.IconElement.Icon.EXCLAMATION, rootPadding = ResourceRect(top = R.dimen.grid_3, bottom = R.dimen.grid_1)),
            DialogElement.TextElement(textResId = co.lanvizo.fable.R.string.delete_account_dialog_title, gravity = Gravity.CENTER, textStyleResId = R.style.Fable_SubHead_L_Black_Swan, rootPadding = ResourceRect(top = R.dimen.grid_4, bottom = R.dimen.grid_2)),
            DialogElement.TextElement(textResId = co.lanvizo.fable.R.string.delete_account_dialog_detail, gravity = Gravity.CENTER, textStyleResId = R.style.Fable_NewBody_M_DarkGrey),
            DialogElement.ButtonElement(textResId = co.lanvizo.fable.R.string.delete_account_dialog_action, style = DialogElement.ButtonElement.Style.COLORED, width = DialogElement.ButtonElement.Width.FILL_MAX_400, colorHintResId = R.color.ui_success_error, rootPadding = ResourceRect(top = R.dimen.grid_3, bottom = R.dimen.grid_1), onClick = { _, dialog ->
                Common.dispatch(FableAction.UI.ShowProgressDialog)
                Common.dispatch(FableAction.GlobalAppState.DeleteAccount)
                dialog?.dismiss()
            }),
            DialogElement.ButtonElement(textResId = co.lanvizo.fable.R.string.remove_imported_data_dialog_action, style = DialogElement.ButtonElement.Style.BORDERED, width = DialogElement.ButtonElement.Width.FILL_MAX_400, onClick = { _, dialog ->
                Common.dispatch(FableAction.UI.ShowProgressDialog)
                Common.dispatch(FableAction.GlobalAppState.RemoveGoodReadsImport)
                dialog?.dismiss()
            }),
            DialogElement.ButtonElement(textResId = co.lanvizo.fable.R.string.delete_account_dialog_cancel, style = DialogElement.ButtonElement.Style.BORDERED, width = DialogElement.ButtonElement.Width.FILL_MAX_400, rootPadding = ResourceRect(bottom = R.dimen.grid_3), onClick = { _, dialog ->
                dialog?.dismiss()
            })
        ))
    }
}
