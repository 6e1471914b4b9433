/*
 * Deletes the book list with the given id from the database.
 */
package co.lanvizo.uiutils

internal suspend fun BookListDetailsModule.deleteBookListUpsert(listId: String) =
    bookListDatabase.deleteBookList(bookListId = listId)
