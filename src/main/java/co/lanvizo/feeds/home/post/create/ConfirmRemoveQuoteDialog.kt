package co.lanvizo.feeds.home.post.create

import co.lanvizo.feeds.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Confirm dismisses before calling removeQuote. If dialogFragment is null, removal still happens
 * without the dismiss. The dispatch lambda does nothing.
 */
class ConfirmRemoveQuoteDialog(
    private val removeQuote: () -> Unit
) : FableAlertDialog(
    AlertDialogSpecs.ConfirmDelete(
        titleRes = R.string.create_post_remove_quote_title,
        messageRes = R.string.create_post_remove_quote_body,
        positiveButton = AlertDialogButtonSpecs.createSpec(
            textRes = R.string.create_post_remove_quote_action,
            action = { dialogFragment, _ ->
                dialogFragment?.dismiss()
                removeQuote()
            }
        ),
        negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
    ),
    dispatch = { })
