/*
 * Describes the confirmation dialog for removing a Goodreads import as a DynamicDialog. The dialog
 * holds a centered title, a centered detail text, a colored confirm button and a transparent
 * cancel button. Confirming dispatches a progress toast and the RemoveGoodReadsImport action
 * through Common, then closes the dialog; cancelling only closes it.
 */
package co.lanvizo.fable.ui.main.settings

import android.view.Gravity

import co.lanvizo.common.Common
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction

object RemoveGoodReadsImportDialog {
    /**
     * Builds a fresh DynamicDialog description on every call instead of reusing one.
     */
    fun get() : DynamicDialog {
        // Elements appear in list order from top to bottom. In the confirm handler the toast is
        // dispatched before the removal action, and nothing there waits for the removal to finish
        // before dismissing. Both handlers receive the dialog as nullable, so the safe call skips
        // the dismiss when it is null.
        return DynamicDialog(
            elements = listOf<DialogElement>(
                DialogElement.TextElement(
                    textResId = R.string.goodreads_import_remove_dialog_title,
                    textStyleResId = co.lanvizo.ui.R.style.Fable_SubHead_L_Black_Swan,
                    gravity = Gravity.CENTER,
                    maxLines = 2,
                    rootPadding = ResourceRect(top = co.lanvizo.ui.R.dimen.grid_6, bottom = co.lanvizo.ui.R.dimen.grid_2)
                ),
                DialogElement.TextElement(
                    textResId = R.string.goodreads_import_remove_detail,
                    textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_M_DarkGrey,
                    gravity = Gravity.CENTER,
                    maxLines = 2,
                ),
                DialogElement.ButtonElement(
                    textResId = R.string.goodreads_import_remove_action,
                    style = DialogElement.ButtonElement.Style.COLORED,
                    width = DialogElement.ButtonElement.Width.FILL_MAX_400,
                    colorHintResId = co.lanvizo.ui.R.color.ui_success_error,
                    onClick = { _, dynamicDialog ->
                        Common.dispatch(
                            FableAction.UI.ShowToast(
                                messageRes = R.string.goodreads_import_remove_in_progress
                            )
                        )
                        Common.dispatch(FableAction.GlobalAppState.RemoveGoodReadsImport)
                        dynamicDialog?.dismiss()
                    },
                    rootPadding = ResourceRect(top = co.lanvizo.ui.R.dimen.grid_3, bottom = co.lanvizo.ui.R.dimen.grid_1),
                ),
                DialogElement.ButtonElement(
                    textResId = R.string.cancel,
                    style = DialogElement.ButtonElement.Style.TRANSPARENT,
                    width = DialogElement.ButtonElement.Width.FILL_MAX_400,
                    onClick = { _, dynamicDialog ->
                        dynamicDialog?.dismiss()
                    },
                    rootPadding = ResourceRect(bottom = co.lanvizo.ui.R.dimen.grid_3),
                )
            )
        )
    }
}
