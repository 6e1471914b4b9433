package co.lanvizo.feeds.home.post.create

import co.lanvizo.feeds.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Confirm dismisses first, then calls removeBookAndQuote. A null dialogFragment skips only the
 * dismiss, and removal still runs. The cancel lambda is a no-op.
 */
class ConfirmRemoveBookWithQuoteDialog(
    private val removeBookAndQuote: () -> Unit
) : FableAlertDialog(
    AlertDialogSpecs.ConfirmDelete(
        title = R.string.create_post_remove_book_with_quote_title,
        message = R.string.create_post_remove_book_with_quote_body,
        confirmButton = AlertDialogButtonSpecs.createSpec(
            buttonText = R.string.create_post_remove_quote_action,
            onClick = { dialogFragment, _ ->
                dialogFragment?.dismiss()
                removeBookAndQuote()
            },
        ),
        cancelButton = AlertDialogButtonSpecs.OutlinedCancelButton()
    ),
    cancel = { })
