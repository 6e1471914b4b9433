/*
 * Asks the user to confirm deleting a book list. The dialog shows the list's cover, a message
 * formatted with the list name, a red full-width delete button and a transparent full-width cancel
 * button. The delete button dismisses the dialog before it dispatches a UI action, which is the
 * reverse of the privacy dialog's order. That action builds a BookListDetailsModule from the
 * supplied view and deletes the list by id and media type.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.content.res.Resources
import android.view.Gravity
import co.lanvizo.common.Common
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction
import co.lanvizo.uiutils.BookListDetailsModule

/**
 * The resources are used only while building the elements, to format the confirmation text. The
 * list name is fixed into that text at construction, so renaming the list later does not change an
 * open dialog.
 */
class ConfirmDeleteBookListDialog(
    list: UserBookListV2,
    res: Resources
) : DynamicDialog(confirmDeleteElements(list, res))

private fun confirmDeleteElements(list: UserBookListV2, res: Resources) = listOf(
    DialogElement.BookListElement(
        list,
        rootPadding = ResourceRect(
            top = R.dimen.book_list_confirm_delete_cover_top_padding,
            bottom = R.dimen.book_list_confirm_delete_cover_bottom_padding
        )
    ),
    DialogElement.TextElement(
        text = res.getString(
            R.string.new_book_list_confirm_delete,
            list.name
        ),
        textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_BlackSwan,
        gravity = Gravity.CENTER,
        breakStrategy = 2,
        rootPadding = ResourceRect(
            bottom = R.dimen.book_list_confirm_delete_text_bottom_padding
        )
    ),
    DialogElement.ButtonElement(
        textResId = R.string.new_book_list_yes_delete,
        style = DialogElement.ButtonElement.Style.COLORED,
        width = DialogElement.ButtonElement.Width.FILL,
        colorHintResId = co.lanvizo.ui.R.color.fable_primary_red,
        onClick = { _, dialog ->
            dialog?.dismiss()
            Common.dispatch(FableAction.UI.ExecuteWithMainScope { view ->
                val deleteListModule = BookListDetailsModule(view)
                // A list with a null mediaType is deleted using MediaType.book's dbName. A list
                // that has a media type uses that type's own dbName.
                deleteListModule.deleteBookList(
                    listId = list.id,
                    mediaType = list.mediaType?.dbName ?: MediaType.book.dbName
                )
            })
        }
    ),
    DialogElement.ButtonElement(
        textResId = R.string.cancel,
        style = DialogElement.ButtonElement.Style.TRANSPARENT,
        width = DialogElement.ButtonElement.Width.FILL,
        colorHintResId = co.lanvizo.ui.R.color.fable_primary_black,
        onClick = { _, dialog -> dialog?.dismiss() }
    )
)
