/*
 * Builds a confirmation dialog for removing an owned book by handing a fixed list of four elements
 * to DynamicDialog. The elements are a title, a message chosen by the book's status and free flag,
 * a red remove button and a transparent cancel button. Confirming dismisses the dialog and then
 * dispatches a RemoveOwnedBook action through Common, while cancelling only dismisses.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.content.res.Resources
import android.view.Gravity
import android.view.View
import co.lanvizo.common.Common
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction

class RemoveOwnedBookDialog(
    book: OwnedBook,
    res: Resources
) : DynamicDialog(elements = buildElements(book, res)) {
    companion object {
        /**
         * Lives in the companion object because it runs while the superclass constructor argument
         * is being built, before any instance member of this class can be used.
         */
        private fun buildElements(
            book: OwnedBook,
            res: Resources
        ): List<DialogElement> {
            val titleElement = DialogElement.TextElement(
                textResId = R.string.bookshelf_remove_owned_book_title,
                textStyleResId = co.lanvizo.ui.R.style.Fable_SubHead_L,
                gravity = Gravity.CENTER,
                rootPadding = ResourceRect(
                    top = co.lanvizo.ui.R.dimen.grid_3
                )
            )
            // Sample status is checked first, so a free sample still gets the sample message.
            // is_free must be exactly true, so null falls through to the owned-book message. All
            // three strings take the book title as their format argument.
            val textElement = DialogElement.TextElement(
                text = if (book.status == OwnedBook.Status.Sample) {
                    res.getString(R.string.bookshelf_remove_sample_message, book.title)
                } else if (book.is_free == true) {
                    res.getString(R.string.bookshelf_remove_free_ebook_message, book.title)
                } else {
                    res.getString(
                        R.string.bookshelf_remove_owned_book_message,
                        book.title
                    )
                },
                textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_BlackSwan,
                gravity = Gravity.CENTER,
                rootPadding = ResourceRect(
                    top = co.lanvizo.ui.R.dimen.grid_1,
                    bottom = co.lanvizo.ui.R.dimen.grid_2
                )
            )
            val removeButtonElement = DialogElement.ButtonElement(
                textResId = co.lanvizo.redux.R.string.options_item_remove,
                style = DialogElement.ButtonElement.Style.COLORED,
                colorHintResId = co.lanvizo.ui.R.color.fable_primary_red,
                width = DialogElement.ButtonElement.Width.FILL_MAX_400,
                rootPadding = ResourceRect(
                    bottom = co.lanvizo.ui.R.dimen.grid_0
                ),
                onClick = { _, dialog ->
                    dialog?.dismiss()
                    Common.dispatch(FableAction.BookAction.RemoveOwnedBook(book))
                }
            )
            val cancelButtonElement = DialogElement.ButtonElement(
                textResId = R.string.cancel,
                style = DialogElement.ButtonElement.Style.TRANSPARENT,
                colorHintResId = co.lanvizo.ui.R.color.fable_primary_black,
                width = DialogElement.ButtonElement.Width.FILL_MAX_400,
                rootPadding = ResourceRect(
                    top = co.lanvizo.ui.R.dimen.grid_0
                ),
                onClick = { _, dialog ->
                    dialog?.dismiss()
                }
            )
            // The order of this list is the order handed to DynamicDialog: title, message, then
            // remove above cancel.
            return listOf(
                titleElement,
                textElement,
                removeButtonElement,
                cancelButtonElement
            )
        }
    }
}
