/*
 * Routes user book-list actions to the matching middleware operations, one branch per action type.
 * Result-bearing actions trigger follow-up work only when the result succeeded or holds a value.
 * List creation and list editing share one follow-up call and differ only by the book id and flag
 * they pass. Sharing and library removal branch: private lists get a privacy dialog instead of
 * being shared, and an unconfirmed removal opens a confirmation dialog. Any other action subtype
 * falls through to a no-op.
 */
package co.lanvizo.redux

object FableUserBookListsRedux {

    /**
     * The receiver is nullable and every branch uses safe calls, so a null middleware turns each
     * action into a no-op.
     */
    fun FableMiddleware?.middle(action: FableAction.UserBookListAction) {
        when (action) {
            is FableAction.UserBookListAction.BookSaveButtonPressed -> {
                this?.launchAddBookToListDialog(action.origin, action.bookId, action.bookType)
            }
            is FableAction.UserBookListAction.ConfirmDeleteBookList -> {
                this?.confirmDeleteBookList(action.list)
            }
            is FableAction.UserBookListAction.BookAddedToLists -> {
                // A failed result is ignored here, so no list bookkeeping follows an unsuccessful
                // add.
                if (action.result.isSuccess) {
                    this?.bookAddedToLists(action.origin, action.book.id, action.book.type, action.addListIds, action.removeListIds, action.reread)
                }
            }
            is FableAction.UserBookListAction.BookRemovedFromList -> {
                if (action.result.isSuccess) {
                    this?.bookRemovedFromList(action.bookId, action.listId, action.mediaType)
                }
            }
            is FableAction.UserBookListAction.BookListCreated -> {
                // If listResult carries no value, nothing happens; otherwise the new list is
                // passed with the book to add and true, while the edit branch passes null and
                // false to the same call.
                action.listResult.value?.let { list ->
                    this?.advanceBookListCreation(
                        action.origin,
                        list,
                        action.bookIdToAdd,
                        true,
                    )
                }
            }
            is FableAction.UserBookListAction.BookListEdited -> {
                action.listResult.value?.let { list ->
                    this?.advanceBookListCreation(
                        action.origin,
                        list,
                        null,
                        false,
                    )
                }
            }
            is FableAction.UserBookListAction.UpdatePrivacy -> {
                this?.updateBookListPrivacy(action.list, action.newPrivacy, action.origin)
            }
            is FableAction.UserBookListAction.BookListDeleted -> {
                if (action.result.isSuccess) {
                    // Only a successful deletion clears the list locally, keyed by list id and
                    // media type.
                    this?.listDeleted(action.listId, action.mediaType)
                }
            }
            is FableAction.UserBookListAction.RemoveLocalDownload -> {
                this?.removeLocalDownload(action.origin, action.bookId)
            }
            is FableAction.UserBookListAction.ShareList -> {
                // A private list is never shared directly; the user is shown the privacy-change
                // dialog instead.
                if (action.list.isPrivate) {
                    this?.showChangeListPrivacyDialog(action.list)
                } else {
                    this?.shareList(action.list)
                }
            }
            is FableAction.UserBookListAction.RefreshCurrentUserLists -> {
                this?.refreshCurrentUserLists(action.userIdOverride)
            }
            is FableAction.UserBookListAction.RemoveBookFromLibrary -> {
                // An unconfirmed request only navigates to the remove-from-library dialog; the
                // actual removal runs only when confirmed is true.
                if (action.confirmed) {
                    this?.removeBookFromLibrary(action.bookId, action.mediaType, action.snackbarAnchor)
                } else {
                    this?.navigationMiddleware?.goToRemoveFromLibraryDialog(action.bookId, action.mediaType)
                }
            }
            is FableAction.UserBookListAction.UpdateListImages -> {
                this?.updateBookListImages(action.listIds)
            }
            is FableAction.UserBookListAction.BookListViewed -> {
                this?.bookListViewed(action.listId)
            }
            else -> {}
        }
    }

}
