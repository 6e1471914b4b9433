/*
 * Passes an edited book list unchanged to the database upsert.
 */
package co.lanvizo.uiutils

import co.lanvizo.data.UserBookListV2

internal suspend fun BookListDetailsModule.editBookListUpsert(list: UserBookListV2) =
    bookListDatabase.upsertBookList(bookList = list)
