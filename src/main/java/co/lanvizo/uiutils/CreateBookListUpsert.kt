/*
 * Saves a new book list after stamping it with the current user's id.
 */
package co.lanvizo.uiutils

import co.lanvizo.data.UserBookListV2

internal suspend fun BookListDetailsModule.createBookListUpsert(list: UserBookListV2) =
    bookListDatabase.upsertBookList(list.copy(userId = getCurrentUserId()))
