package co.lanvizo.feeds.home.post.create

import co.lanvizo.feeds.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Confirm dismisses before calling removeQuote. If dialogFragment is null, removal still happens
 * without the dismiss. The cancel lambda does nothing.
 */
class ConfirmRemoveQuoteDialog(
    private val removeQuote: () -> Unit
) : FableAlertDialog(
    AlertDialogSpecs.ConfirmDelete(
        title = R.string.create_post_remove_quote_title,
        message = R.string.create_post_remove_quote_body,
        confirmButton = AlertDialogButtonSpecs.createSpec(
            buttonText = R.string.create_post_remove_quote_action,
            onClick = { dialogFragment, _ ->
                dialogFragment?.dismiss()
                removeQuote()
            }
        ),
        cancelButton = AlertDialogButtonSpecs.OutlinedCancelButton()
    ),
    cancel = { })
