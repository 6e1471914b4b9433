package co.lanvizo.feeds.home.post.create

import co.lanvizo.feeds.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Confirm dismisses first, then calls removeBookAndQuote. A null dialogFragment skips only the
 * dismiss, and removal still runs. The dispatch lambda is a no-op.
 */
class ConfirmRemoveBookWithQuoteDialog(
    private val removeBookAndQuote: () -> Unit
) : FableAlertDialog(
    AlertDialogSpecs.ConfirmDelete(
        titleRes = R.string.create_post_remove_book_with_quote_title,
        messageRes = R.string.create_post_remove_book_with_quote_body,
        positiveButton = AlertDialogButtonSpecs.createSpec(
            textRes = R.string.create_post_remove_quote_action,
            action = { dialogFragment, _ ->
                dialogFragment?.dismiss()
                removeBookAndQuote()
            },
        ),
        negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
    ),
    dispatch = { })
