/*
 * Forwards a book's list-membership changes to the database, treating a null removal list as
 * removing nothing.
 */
package co.lanvizo.uiutils

internal suspend fun BookListDetailsModule.addBookToBookListsUpdate(
    bookId: String,
    addListIds: List<String>,
    removeListIds: List<String>?,
) =
    bookListDatabase.updateBookAssociations(
        bookId = bookId,
        addListIds = addListIds,
        removeListIds = removeListIds ?: emptyList(),
    )
